/*
 * Declares a singleton marker object that implements the SortingType interface.
 */
package com.valdedor.fleks23

public object Automatic : SortingType

/*
 * Declares a singleton marker object with no members that implements the Interval interface.
 */
package com.valdedor.fleks23

public object EachFrame : Interval

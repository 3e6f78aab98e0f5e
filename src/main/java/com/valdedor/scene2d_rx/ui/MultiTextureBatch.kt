/*
 * Declares MultiTextureBatch as a class with no members.
 */
package com.valdedor.scene2d_rx.ui

class MultiTextureBatch

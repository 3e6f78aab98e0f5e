/*
 * Declares one create method per element kind, so UI code can get elements without calling their
 * constructors, and each implementation decides whether a call makes a new object or reuses a
 * pooled one.
 */
package com.valdedor.scene2d_rx.ui.rx

import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXAutoCloseTable
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.RXMaskImage
import com.valdedor.scene2d_rx.ui.rx.elements.RXStack
import com.valdedor.scene2d_rx.ui.rx.elements.RXTextField
import com.valdedor.scene2d_rx.ui.rx.elements.Span
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane

/**
 * Each method returns a non-null element of its own concrete type.
 */
interface RXElementFactory {
    fun createStack(): RXStack
    fun createLabel(): RXLabel
    fun createTextField(): RXTextField
    fun createAutoCloseTable(): RXAutoCloseTable
    fun createScrollPane(): RXScrollPane
    fun createImage(): RXImage
    fun createMaskImage(): RXMaskImage
    fun createDiv(): Div
    fun createButton(): RXButton
    fun createSpan(): Span
}

/*
 * Builds the debug panel for one extension: a DebugGroupEnableComponent named after the extension
 * wraps a div holding one button per debug function and one text field per debug field. Buttons
 * invoke the reflected method on its stored instance, and text fields show a field's current value
 * and write the typed text back on Enter. Styles come from pooled CssMedia objects that are
 * filled, passed to setMedia, applied with calculateProperty and only then returned to the pool.
 */
package com.valdedor.global.systems.debug

import com.badlogic.gdx.Input
import com.badlogic.gdx.utils.Pools
import com.valdedor.gui.utils.listener.KeyDownListener
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.textField
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

class DebugExtensionComponent(val extension: DebugExtensionData): RXComponent() {

    override fun RXElementConsumer.render() {
        include(DebugGroupEnableComponent(extension.name, extension)) {
            div {
                // The pooled object is only released after calculateProperty runs, so the style is
                // applied before the object can be reused.
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                // Map keys are ignored; the function's own name is used as both the button's label
                // and its name.
                for ((_, v) in extension.debugFunctions.entries()) {
                    val name = v.name
                    val listener = ClickedListener {
                        // The method is invoked with no arguments, so it must take none; anything
                        // it throws escapes from the click handler.
                        v.method.invoke(v.instance)
                    }
                    +TycoonTextButton(name, name, CssMedia {
                        mobile {
                            fontSize = PixelProperty(27)
                            width = relativeTo(PixelProperty(810F), PixelProperty(1080F))
                            height = relativeTo(PixelProperty(120F), PixelProperty(1080F))
                            marginLeft = FitProperty()
                            marginRight = FitProperty()
                        }
                    }, listener)
                }
                for ((_, v) in extension.debugFields.entries()) {
                    textField {
                        name = v.name
                        // The field's value is read by reflection once, when the field is
                        // rendered, and shown through toString.
                        appendText(v.field[v.instance].toString())
                        // Write the typed value back to the field when Enter is pressed
                        addListener(KeyDownListener {
                            if (it == Input.Keys.ENTER) {
                                // The raw text is stored as a String with no conversion, so this
                                // set only works for fields that can hold a String.
                                v.field[v.instance] = text
                            }
                        })
                        val fieldCss = Pools.obtain(CssMedia::class.java)
                        fieldCss.mobile {
                            width = relativeTo(PixelProperty(810F), PixelProperty(1080F))
                            height = relativeTo(PixelProperty(120F), PixelProperty(1080F))
                        }
                        cssMedia.setMedia(fieldCss)
                        cssMedia.calculateProperty()
                        Pools.free(fieldCss)
                    }
                }
            }
        }
    }

}

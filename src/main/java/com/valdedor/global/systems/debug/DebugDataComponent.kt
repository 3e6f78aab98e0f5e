/*
 * Builds an editing panel for one DebugData inside a DebugGroupComponent. Each debug field gets a
 * text field seeded with its value, read by reflection from its owning instance, and Enter writes
 * the text back the same way. Each text field and the enclosing div borrow a pooled CssMedia,
 * apply it, recompute their properties, then return it to the pool.
 */
package com.valdedor.global.systems.debug

import com.badlogic.gdx.Input
import com.badlogic.gdx.utils.Pools
import com.valdedor.gui.utils.listener.KeyDownListener
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.textField

/**
 * Shows one group named after the debug data, with a text field per debug field holding its current
 * value as text.
 */
class DebugDataComponent(val debugData: DebugData) : RXComponent() {

    override fun RXElementConsumer.render() {
        include(DebugGroupComponent(debugData.name)) {
            div {

                debugData.debugFunctions.entries().forEach { }

                debugData.debugFields.entries().forEach { field ->
                    textField {
                        name = field.value.name
                        appendText(field.value.field.get(field.value.instance).toString())

                        // Writes the edited text back into the field when Enter is pressed
                        addListener(KeyDownListener { keyCode ->
                            if (keyCode == Input.Keys.ENTER) {
                                // The text goes in as a String, so Field.set accepts it only when
                                // the field's type can hold a String.
                                field.value.field.set(field.value.instance, text)
                            }
                        })

                        val textFieldMedia = Pools.obtain(CssMedia::class.java)
                        textFieldMedia.mobile { }
                        cssMedia.setMedia(textFieldMedia)
                        cssMedia.calculateProperty()
                        // calculateProperty runs before the media is freed, so the properties are
                        // computed from it before the pool can hand it out again.
                        Pools.free(textFieldMedia)
                    }
                }

                // This runs after the loop, inside the div block, so it styles the div itself
                // rather than any text field.
                val divMedia = Pools.obtain(CssMedia::class.java)
                divMedia.mobile { }
                cssMedia.setMedia(divMedia)
                cssMedia.calculateProperty()
                Pools.free(divMedia)
            }
        }
    }
}

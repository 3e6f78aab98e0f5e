/*
 * Builds the screen shown after a successful registration: one auto-closing table holding a
 * background, an image and a headline label. Whether it shows follows the shared isVisible state,
 * so other code shows or hides the screen by setting that state, not by touching the table. When
 * the table closes, it dispatches a close event that carries the table itself.
 */
package com.valdedor.global.gui.register_success

import com.valdedor.Events
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.autoCloseTable
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label

object RegisterSuccessComponent : RXComponent() {

    /**
     * Starts false, so the screen stays hidden until something sets this state to true.
     */
    val isVisible: SafeState<Boolean> = SafeState(false)

    override fun RXElementConsumer.render() {
        autoCloseTable {
            name = "register_success_table"

            setBackground("login_background")

            // Qualified so the component's state is used, not the table's own visibility
            setVisible(RegisterSuccessComponent.isVisible.bind(this))
            // Runs on close and passes the table, so listeners can tell which auto-close table
            // shut.
            closeListener = {
                Events.AUTO_CLOSE_TABLE_CLOSE.dispatch(this)
            }

            image("register_success") {
                name = "register_success_image"
            }
            div {
                name = "register_success_text_group"

                div {
                    name = "register_success_headline_group"

                    label {
                        name = "register_success_headline"
                        // The headline is added by its code rather than as literal text, unlike
                        // appendText in TextItem.
                        appendCode("register.success.headline")
                    }
                }
            }
        }
    }

}

/*
 * Renders one shared confirmation popup with a headline, an underline, wrapped body text and back
 * and confirm buttons. Callers use openFrame, which stores the confirm callback and both text
 * codes, then sets the visibility state that is handed to the popup pane. Both labels read their
 * text codes from bound states. Either button hides the popup; only confirm runs the stored
 * callback first.
 */
package com.valdedor.global.gui.confirmFrame

import com.badlogic.gdx.utils.Align
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.gui.PopupPaneComponent
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

object ConfirmFrameComponent : RXComponent() {

    /**
     * Set by each openFrame call, replacing the previous one; it is not cleared when the popup
     * closes.
     */
    private var clickedListener: ClickedListener? = null

    private val headlineCode = NullableState<String>(null)
    private val textCode = NullableState<String>(null)
    /**
     * Public, so other code can observe or close the popup.
     */
    val isConfirmFrameVisible = SafeState(false)

    override fun RXElementConsumer.render() {
        include(PopupPaneComponent("confirm_frame_component", null, isConfirmFrameVisible)) {
            label {
                name = "confirm_frame_headline_label"

                alignment = Align.left

                headlineCode.bind(this)?.let { appendCode(it) }
            }

            image("underline") {
                name = "confirm_frame_headline_underline"
            }

            label {
                name = "confirm_frame_text_label"

                alignment = Align.topLeft

                wrap = true

                textCode.bind(this)?.let { appendCode(it) }
            }

            span {
                name = "confirm_frame_button_group"

                +TycoonTextButton("confirm.frame.headline.back", "confirm_frame_back_button", onClickListener = ClickedListener {
                    isConfirmFrameVisible.set(false)
                })

                +TycoonTextButton("confirm.frame.headline.confirm", "confirm_frame_confirm_button", onClickListener = ClickedListener {
                    // The callback receives -1 for both coordinates, not a pointer position.
                    clickedListener?.clicked(it, -1f, -1f)

                    isConfirmFrameVisible.set(false)
                })
            }
        }
    }

    fun openFrame(
        headlineCode: String,
        textCode: String,
        clickedListener: ClickedListener
    ) {
        this.clickedListener = clickedListener

        this.headlineCode.set(headlineCode)
        this.textCode.set(textCode)

        // Set last, so the callback and texts are in place before the popup shows.
        isConfirmFrameVisible.set(true)
    }

}

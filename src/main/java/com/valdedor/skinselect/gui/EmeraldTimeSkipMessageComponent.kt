/*
 * Singleton popup pane whose visibility follows one shared flag, so other code can open or close
 * it by setting that flag.
 */
package com.valdedor.skinselect.gui

import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.utils.gui.PopupPaneComponent

object EmeraldTimeSkipMessageComponent: RXComponent() {

    /**
     * Starts false, so the popup begins hidden.
     */
    val isEmeraldTimeSkipFrameVisible: SafeState<Boolean> = SafeState(false)

    override fun RXElementConsumer.render() {

        include(PopupPaneComponent("emerald_time_skip_message_component", null, isEmeraldTimeSkipFrameVisible)) {
        }
    }
}

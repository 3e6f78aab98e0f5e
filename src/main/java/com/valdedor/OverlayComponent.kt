/*
 * Renders a single overlay layer: first the component's own children, then the confirm frame, the
 * full-screen reward, the message slider, a dialog screen bound to TPTModel, and the debug
 * component, in that order.
 */
package com.valdedor

import com.valdedor.dialog.DialogScreenComponent
import com.valdedor.global.gui.MessageSliderComponent
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.systems.debug.DebugComponent
import com.valdedor.reward.gui.RewardFullScreenComponent
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer

object OverlayComponent : RXComponent() {

    override fun RXElementConsumer.render() {
        // Children are added before the fixed overlays, so every overlay comes after them in
        // element order.
        children(this)

        +ConfirmFrameComponent
        +RewardFullScreenComponent

        +MessageSliderComponent

        +DialogScreenComponent(TPTModel)

        +DebugComponent

    }
}

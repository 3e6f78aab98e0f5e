/*
 * Defines the shop panel's visibility states, each tying a state-machine State to the panel height
 * it uses. WideOpen's height is a lambda, so it is computed from the screen height each time it is
 * evaluated, with a missing info table or bottom pane counting as zero.
 */
package com.valdedor.utils.gui.extendableshop

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.TPTModel
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.document
import com.valdedor.utils.statemachine.State

sealed class TycoonShopVisibilityState(val height: NumberProperty) : State {
    object Closed : TycoonShopVisibilityState(height = PixelProperty(0))
    /**
     * Open states 763 pixels relative to a 1080-pixel reference height, while Closed is a fixed
     * zero.
     */
    object Open : TycoonShopVisibilityState(height = PixelProperty(763) relativeTo PixelProperty(1080))

    // Fills the screen height left over by the info table and the bottom scroll pane.
    object WideOpen : TycoonShopVisibilityState(
        height = {
            val bottomPane: Actor? = document.getFirstActorByName("bottomScrollPane")
            Gdx.graphics.height - (TPTModel.gameRuntimeProperties.infoTableDiv?.height ?: 0f) - (bottomPane?.height ?: 0f)
        }
    )
}

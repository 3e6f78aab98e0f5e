/*
 * An ImageButton that sets its own style's up and down drawables to the close-button atlas regions
 * when it is constructed.
 */
package com.valdedor.defence.gui.shop

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.valdedor.utils.Utils

class CancelButton: ImageButton(ImageButton.ImageButtonStyle()) {
    init
    {
        style.up = Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_up")
        style.down = Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_down")
    }
}

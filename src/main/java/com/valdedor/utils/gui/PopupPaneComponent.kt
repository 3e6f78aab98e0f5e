/*
 * Builds an auto-closing table with a nine-patch window background, an optional name and custom
 * CSS, and this component's children as its content. Closing dispatches AUTO_CLOSE_TABLE_CLOSE
 * with the table. An optional shared visibility state is passed through to the table.
 */
package com.valdedor.utils.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.valdedor.Events
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.autoCloseTable
import com.valdedor.utils.Utils

class PopupPaneComponent(
        val id: String? = null,
        val customCss: CssMedia? = null,
        val synchronisedVisibleState: SafeState<Boolean>? = null
) : RXComponent() {
    override fun RXElementConsumer.render() {
        autoCloseTable {
            this.name = id

            customCss?.also {
                this.cssMedia(it)
            }

            // The 50-pixel insets on every side mark the nine-patch borders, so the corners keep
            // their size while the centre stretches with the table.
            this.background = NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))
            this.touchable = Touchable.enabled

            this.closeListener = {
                Events.AUTO_CLOSE_TABLE_CLOSE.dispatch(this)
            }

            // Qualified this, because the table has its own property with the same name.
            this.synchronisedVisibleState = this@PopupPaneComponent.synchronisedVisibleState

            // Children are rendered last, inside the styled table.
            this.children()
        }
    }

}

/*
 * Renders a credit tile as a div named creditButton. Its background is the given texture region
 * name, and a click opens the url through Gdx.net.openURI. Each part is skipped when its value is
 * null, so with both null the div is blank and ignores clicks.
 */
package com.valdedor.credits.gui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div

class CreditButton(val textureRegion: String? = null, val url: String? = null) : RXComponent() {
    override fun RXElementConsumer.render() {
        div { this.name = "creditButton"
                       // Enabled touch lets the div receive the click listener's events.
                       this.touchable = Touchable.enabled
                       if (textureRegion != null) {
                           this.setBackground(textureRegion)
                       }
                       if (url != null) {
                           this.addListener(object : ClickListener() {
                               override fun clicked(event: InputEvent, x: Float, y: Float) {
                                   Gdx.net.openURI(url)
                               }
                           })
                       }
        }
    }
}

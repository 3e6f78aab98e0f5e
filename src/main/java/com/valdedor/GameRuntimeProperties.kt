/*
 * Holds layout values and UI handles for a running game: a viewport-relative width and height,
 * nullable references to scroll panes, a div and a button, two particle elements and a speed
 * scale. The height is passed through the optional AppMarginProvider both when it is first created
 * and on every later assignment.
 */
package com.valdedor

import com.valdedor.global.gui.particle.ParticleElement
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportHeightProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import com.valdedor.utils.appmargin.AppMarginProvider

class GameRuntimeProperties(
    val appMarginProvider: AppMarginProvider? = null
) {

    var firstStartInVersion63 = false
    var gameWidth: NumberProperty = ViewportWidthProperty(100f)
    var gameHeight: NumberProperty =
        appMarginProvider?.provideCorrectGameHeightProperty(ViewportHeightProperty(100f)) ?: ViewportHeightProperty(100f)
        set(value) {
            // Every assignment, including the one in set(), passes the value through the provider,
            // so a height copied from another instance is run through it again.
            field = appMarginProvider?.provideCorrectGameHeightProperty(value) ?: value
        }
    var infoTableDiv: Div? = null
    var tycoonShopScrollPane: RXScrollPane? = null
    var gameScrollPane: RXScrollPane? = null
    val fullscreenParticle = ParticleElement()
    val backgroundParticle = ParticleElement()
    var defenceSimulatingSpeedScale = 1f
    var profileButton: RXButton? = null

    /**
     * Copies only the width and height. The UI references, particles and speed scale stay with
     * this instance.
     */
    fun set(gameRuntimeProperties: GameRuntimeProperties) {
        gameWidth = gameRuntimeProperties.gameWidth
        gameHeight = gameRuntimeProperties.gameHeight
    }
}

/*
 * Builds the game's scroll pane, tunes how scrolling slows down, turns off top and bottom
 * overscroll, and stores the pane in gameModel.gameRuntimeProperties.gameScrollPane. The pane fits
 * its parent on mobile. It holds one span, three times gameWidth wide, into which the component's
 * children are rendered.
 */
package com.valdedor

import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span

class GameScrollPaneComponent(
    val gameModel: GameModel,
) : RXComponent() {

    override fun RXElementConsumer.render() {
        // The assignment stores the element that scrollPane returns, so the runtime properties
        // hold this pane after each render.
        gameModel.gameRuntimeProperties.gameScrollPane = scrollPane {
            name = "game_scroll_pane"
            isCancelTouchFocus = false
            startScrollSlowReduction = 0.2f
            maxScrollSlowReduction = 0.07f
            overscrollBottom = false
            overscrollTop = false
            generalScrollReduction = 0.15f

            scrollPaneVelocityLogic =
                HorizontalGameAndTycoonShopScrollVelocity(gameModel.gameRuntimeProperties.gameWidth, 1, 120f)


            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.media = media
            cssMedia.calculateProperty()
            Pools.free(media)

            span {
                name = "game_scroll_pane_content_table"

                val spanMedia = Pools.obtain(CssMedia::class.java)
                spanMedia.mobile {
                    // Width is given as a lambda over gameWidth() instead of a fixed number. For
                    // example, a gameWidth of 720 gives a content width of 2160.
                    width = NumberProperty {
                        gameModel.gameRuntimeProperties.gameWidth() * 3
                    }
                    height = FitProperty()
                }
                cssMedia.media = spanMedia
                cssMedia.calculateProperty()
                Pools.free(spanMedia)


                // Children go into the span, not straight into the scroll pane, so they share the
                // span's widened area.
                children(this)
            }
        }
    }

}

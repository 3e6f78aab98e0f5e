package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity

/**
 * Builds a horizontally scrolling shop pane and stores it on the game's runtime properties, so
 * other code holding the same GameModel can reach it once render has run.
 */
class TycoonShopScrollPane(
  val gameModel: GameModel
) : RXComponent() {

  override fun RXElementConsumer.render() {

    // Each render call replaces the previously stored pane with the new one.
    gameModel.gameRuntimeProperties.tycoonShopScrollPane = scrollPane {
      name = "tycoon_shop_scrollpane"
      // The velocity logic is built from the current game width read at render time.
      setScrollPaneVelocityLogic(
        HorizontalGameAndTycoonShopScrollVelocity(
          gameModel.gameRuntimeProperties.gameWidth,
          0,
          70f,
          0.048f
        )
      )
      // Vertical scrolling and top and bottom overscroll are all disabled, leaving horizontal
      // movement only.
      setVerticalScrollingDisabled(true)
      setStartScrollSlowReduction(0.5f)
      setOverscrollBottom(false)
      setOverscrollTop(false)
      setGeneralScrollReduction(0.25f)

      span {
        name = "tycoon_shop_scrollpane_span_widget"
        // Apply the mobile CSS through a pooled media object, then return it to the pool
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile { height = FitProperty() }
        cssMedia.setMedia(pooledCss)
        // Calculation runs before Pools.free, while the pooled object is not yet back in the pool.
        cssMedia.calculateProperty()
        Pools.free(pooledCss)
        // Child content is placed inside this span, the pane's single widget.
        children()
      }
    }
  }

}

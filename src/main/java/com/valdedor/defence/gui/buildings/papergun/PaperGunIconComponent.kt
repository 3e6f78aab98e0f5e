/*
 * Builds the shop icon for the paper gun as nested CSS-styled elements. A fit-sized, centred outer
 * div holds a base div at 80% size. That base div is tinted black while isGray is true and white
 * otherwise, and it holds the gun image at 105% of its size, raised by a bottom margin.
 */
package com.valdedor.defence.gui.buildings.papergun

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent

class PaperGunIconComponent : IconRXComponent() {
  override fun RXElementConsumer.render() {
    div {
      val pooledCss = Pools.obtain(CssMedia::class.java)
      pooledCss.mobile {
        width = FitProperty()
        height = FitProperty()
        // This starts as a width percentage, then apply switches it to HEIGHT, so the margin is
        // 10% of the height.
        marginBottom = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
          direction = PercentageProperty.Direction.HEIGHT
        }
        align = Align.center
      }
      cssMedia.setMedia(pooledCss)
      cssMedia.calculateProperty()
      Pools.free(pooledCss)

      div {
        // Bound to isGray, so the tint changes when that state changes.
        color = if (isGray.bind(this)) Color.BLACK else Color.WHITE
        setBackground("paper_gun_base")
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile {
          width = PercentageProperty(80f, PercentageProperty.Direction.WIDTH)
          height = PercentageProperty(80f, PercentageProperty.Direction.WIDTH).apply {
            direction = PercentageProperty.Direction.HEIGHT
          }
          align = Align.center
        }
        cssMedia.setMedia(pooledCss)
        cssMedia.calculateProperty()
        Pools.free(pooledCss)

        image("paper_gun") {
          val pooledCss = Pools.obtain(CssMedia::class.java)
          pooledCss.mobile {
            // At 105% the gun image is slightly larger than its base.
            width = PercentageProperty(105f, PercentageProperty.Direction.WIDTH)
            height = PercentageProperty(105f, PercentageProperty.Direction.WIDTH).apply {
              direction = PercentageProperty.Direction.HEIGHT
            }
            // This 10% bottom margin raises the gun above the middle of the base.
            marginBottom = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
              direction = PercentageProperty.Direction.HEIGHT
            }
          }
          cssMedia.setMedia(pooledCss)
          cssMedia.calculateProperty()
          Pools.free(pooledCss)
        }
      }
    }
  }
}

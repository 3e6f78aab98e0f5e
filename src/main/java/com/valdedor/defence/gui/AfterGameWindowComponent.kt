/*
 * Shows an end-of-game window as a fixed-position div with a nine-patch background, a text label
 * and an Ok button. The div's visibility comes from isVisibleState. Each element's layout goes
 * into a pooled CssMedia, is computed at once with calculateProperty, and the media is then
 * returned to the pool.
 */
package com.valdedor.defence.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

object AfterGameWindowComponent : RXComponent() {
    /**
     * Starts false, so the window stays hidden until this state is set; render binds it to the
     * div.
     */
    val isVisibleState = SafeState(false)

    override fun RXElementConsumer.render() {
        div {

            isVisible = isVisibleState.bind(this)
            // The four 50s are the left, right, top and bottom borders of the atlas region that
            // stay unscaled while the middle stretches to the div's size.
            background = NinePatchDrawable(
                NinePatch(
                    Utils.assetManager.getAtlasRegion("windowbackground"),
                    50, 50, 50, 50
                )
            )

            // With touch enabled, hits on the div's own background land on the window instead of
            // passing to actors behind it.
            touchable = Touchable.enabled

            // apply a pooled media to the element's css and recalculate
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed
                width = PixelProperty(800f).relativeTo(PixelProperty(1080f))
                height = PixelProperty(650f).relativeTo(PixelProperty(1080f))
                marginTop = FitProperty()
                marginRight = FitProperty()
                marginBottom = FitProperty()
                marginLeft = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            // Freed only after calculateProperty has run, because once back in the pool the same
            // instance can be obtained and reset elsewhere.
            Pools.free(pooledCss)

            label {
                appendText("Du hast Gewonnen oder Verloren")

                val pooledLabelCss = Pools.obtain(CssMedia::class.java)
                pooledLabelCss.mobile {
                    width = FitProperty()
                    height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                    fontSize = FitProperty()
                    marginBottom = FitProperty()
                    marginLeft = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                    marginRight = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                }
                cssMedia.setMedia(pooledLabelCss)
                cssMedia.calculateProperty()
                Pools.free(pooledLabelCss)
            }

            include(
                TycoonTextButton(
                    "Ok",
                    cssMedia = CssMedia {
                        mobile {
                            width = PixelProperty(500f).relativeTo(PixelProperty(1080f))
                            height = AspectRatioProperty(0.25f)
                            marginRight = FitProperty()
                            marginLeft = FitProperty()
                            marginBottom = PixelProperty(20f).relativeTo(PixelProperty(1080f))
                        }
                    },
                    onClickListener = ClickedListener {
                        // Only clears the level state; isVisibleState is not changed here.
                        LevelSystem.levelState.set(null)
                    }
                )
            )
        }
    }
}

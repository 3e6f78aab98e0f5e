/*
 * Renders a div whose mobile style is built in a pooled CssMedia, applied, calculated and then
 * returned to the pool. The base style is fit width, 100 percent height and centred alignment.
 * When the shared screen state, read through bind, equals activationScreenNumber, a second pooled
 * media overrides the width with 40 percent and is calculated again. Children are rendered last,
 * inside the div.
 */
package com.valdedor.global.gui.bottomscrollpane

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div

class BottomContainer(private val currentScreenState: SafeState<Int>, val activationScreenNumber: Int) :
    RXComponent() {
    override fun RXElementConsumer.render() {
        div {
            cssMedia.run {
                // Pooled media is only needed while the properties are calculated
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    setWidth(
                        FitProperty()
                    )
                    val property = PercentageProperty(
                        100,
                        PercentageProperty.Direction.WIDTH
                    )
                    // The property is built with WIDTH and then switched to HEIGHT before being
                    // passed to setHeight.
                    property.direction = PercentageProperty.Direction.HEIGHT
                    setHeight(
                        property
                    )
                    setAlign(Align.center)
                }
                setMedia(pooledCss)
                calculateProperty()
                Pools.free(pooledCss)
            }
            // Widen the container while its screen is the active one
            if (currentScreenState.bind(this) == activationScreenNumber) {
                cssMedia.run {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        setWidth(
                            PercentageProperty(
                                40,
                                PercentageProperty.Direction.WIDTH
                            )
                        )
                    }
                    // This comes after the base media has been set and calculated, so the 40
                    // percent width is applied second.
                    overrideMedia(pooledCss)
                    calculateProperty()
                    Pools.free(pooledCss)
                }
            }

            // Children are placed inside the styled div after both style passes.
            children()
        }
    }
}

/*
 * Renders a full-screen chooser that sets a local game state and a cloud game state side by side
 * in a pane that scrolls only horizontally. Each side is a GameChooseComponent that gets the
 * credentials, a label, a date caption and a GameModel, and the cloud side also gets the raw
 * GameData. The cloud GameModel is built once per component instance, while both date captions are
 * formatted on every render. Every styled element follows the same order: obtain a CssMedia from
 * the pool, fill its mobile rules, apply and calculate it, then return it to the pool.
 */
package com.valdedor.gamestatechoose.gui

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.api.Credentials
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportHeightProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.shared.tptresponsedata.data.gamedata.GameData
import java.text.SimpleDateFormat
import java.util.Date

class ChangeGameStateComponent(val credentials: Credentials,
                               val localModel: GameModel,
                               val cloudData: GameData) : RXComponent() {

    /**
     * The pattern gives a two-digit day and month and a four-digit year, separated by dots; it
     * formats both the local and the cloud captions.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yyyy")
    /**
     * The cloud model is built once, when the component is created, not on every render. Building
     * it writes the shared tower and research state, so the local state is set back right after.
     */
    val cloudModel = localModel.toGameData().let { localData -> GameModel(cloudData).also { localModel.loadGameData(localData) } }

    /**
     * Nesting goes background div, then scroll pane, then a span holding the two containers, so
     * the span's width is what the pane scrolls across.
     */
    override fun RXElementConsumer.render() {

        div {
            setBackground("polished_pine")

            // Mobile styles are applied through a pooled media object that is returned afterwards
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
                // The property is built with WIDTH and then switched to HEIGHT, so the element
                // takes 100% of its parent's height rather than its width.
                height = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
                align = Align.center
            }
            // calculateProperty runs while the pooled media object is still held, because once it
            // is freed the pool may reset it or hand it to another element.
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            scrollPane {
                // Only vertical scrolling and vertical overscroll are turned off, so the two
                // panels are reached by swiping sideways.
                setVerticalScrollingDisabled(true)
                setOverscrollTop(false)
                setOverscrollBottom(false)

                // The pane's velocity handling is replaced with this class, built from a
                // viewport-width length of 87.5 and the values 0 and 90.
                setScrollPaneVelocityLogic(HorizontalGameAndTycoonShopScrollVelocity(
                        ViewportWidthProperty(87.5f), 0, 90f))

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
                    height = ViewportHeightProperty(100f)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                span {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        height = PercentageProperty(100f, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                        align = Align.center
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    div {
                        name = "change_gamestate_container_1"

                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            // The left margin of 15vw here and the right margin of 15vw on the
                            // second container frame the pair, with a 5vw gap between them.
                            marginRight = ViewportWidthProperty(5f)
                            marginLeft = ViewportWidthProperty(15f)
                            height = ViewportHeightProperty(100f)
                            align = Align.left
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)

                        +GameChooseComponent(
                                credentials,
                                "Local",
                                dateFormat.format(Date()) + " (now)",
                                localModel
                        )
                    }

                    div {
                        name = "change_gamestate_container_2"

                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            marginRight = ViewportWidthProperty(15f)
                            height = ViewportHeightProperty(100f)
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)

                        +GameChooseComponent(
                                credentials,
                                "Cloud",
                                dateFormat.format(cloudData.lastUpdated) ?: "no Data",
                                cloudModel,
                                cloudData
                        )
                    }
                }
            }
        }
    }
}

/*
 * Builds the top bar of the tower-defence screen as a tree of scene2d_rx elements: a fixed
 * background panel holding a green health bar with a numeric label, an exit button that asks for
 * confirmation before leaving the level, the shared time display and a wave counter. Every element
 * styles itself the same way: it obtains a CssMedia from the libGDX Pools, fills its mobile rules,
 * assigns it to its own cssMedia, runs calculateProperty and then frees it. Health comes from the
 * given model and wave numbers from WaveSystem, each read through bind(this) inside the element
 * that shows it.
 */
package com.valdedor.defence.gui.infotable

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.model.TowerDefenceModel
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.systems.level.wave.WaveSystem
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.utils.Utils
import com.valdedor.utils.listener.ClickedListener

/**
 * The model is read only for treasureHeath, which sets both the bar width and the label text.
 */
class DefenceHealthbarComponent(val towerDefenceModel: TowerDefenceModel) : RXComponent() {
    override fun RXElementConsumer.render() {
        div {
            color = Color.WHITE
            setBackground("defence_top_background", true)

            // calculateProperty runs while this media is still assigned, and only after that is
            // the media returned to the pool.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed
                width = FitProperty()
                height = AspectRatioProperty(0.1696751f)
                top = PixelProperty(0f)

            }
            this.cssMedia.media = pooledCss
            this.cssMedia.calculateProperty()
            Pools.free(pooledCss)

            // The dark green track spans the panel width, and the brighter fill plus the label are
            // placed inside it.
            div {
                setBackground("white")
                color = Color.valueOf("#035100")

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    // The height is given as 85 against a 1080 reference through relativeTo, not
                    // as a fixed pixel count.
                    height = PixelProperty(85f) relativeTo PixelProperty(1080f)
                    marginBottom = FitProperty()

                }
                this.cssMedia.media = pooledCss
                this.cssMedia.calculateProperty()
                Pools.free(pooledCss)

                div {
                    setBackground("white")
                    color = Color.valueOf("#2ADD00")

                    // Dividing by 100 and multiplying by 100 leaves the health value unchanged, so
                    // a health of 73 gives 73.0 and a fill 73 percent as wide as the track. A
                    // value above 100 would give a fill wider than the track.
                    val percentage100 = (towerDefenceModel.treasureHeath.bind(this) / 100.0) * 100.0

                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        // The percentage is taken along the width direction, so only the
                        // horizontal size follows health.
                        width = PercentageProperty(percentage100.toFloat(), PercentageProperty.Direction.WIDTH)
                        height = FitProperty()

                    }
                    this.cssMedia.media = pooledCss
                    this.cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                }
                label {
                    color = Color.BLACK

                    // The maximum shown is the fixed text "100", so a health of 73 reads "73 /
                    // 100".
                    appendText(towerDefenceModel.treasureHeath.bind(this).toString() + " / 100")

                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        display = CssProperties.Display.Fixed
                        width = FitProperty()
                        height = FitProperty()
                        fontSize = FitProperty()

                        // The property is built with WIDTH and then switched to HEIGHT, so each 25
                        // percent margin is measured against height. This keeps the text
                        // vertically centred in the track.
                        marginTop = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }
                        marginBottom = PercentageProperty(25f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }

                    }
                    this.cssMedia.media = pooledCss
                    this.cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                }
            }

            button {
                color = Color.WHITE
                upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_default")
                downDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_pressed")

                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        // Opening the frame only shows the dialog. The listener runs later, and
                        // only when the player confirms.
                        ConfirmFrameComponent.openFrame("confirm.cancel.level.headline", "confirm.cancel.level", ClickedListener {
                            // Setting the level state to null comes before the music switch, so
                            // leaving the level does not depend on the music call.
                            LevelSystem.levelState.set(null)
                            MusicSystem.switchWithoutPosition("title")
                        })
                    }
                })

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    display = CssProperties.Display.Fixed
                    // Width and height use the same 151 against 1080 values, which keeps the
                    // button square.
                    width = PixelProperty(151f) relativeTo PixelProperty(1080f)
                    height = PixelProperty(151f) relativeTo PixelProperty(1080f)

                    marginLeft = FitProperty()
                    marginBottom = PixelProperty(13f) relativeTo PixelProperty(1080f)
                    marginRight = PixelProperty(26f) relativeTo PixelProperty(1080f)

                }
                this.cssMedia.media = pooledCss
                this.cssMedia.calculateProperty()
                Pools.free(pooledCss)

                // Margins of 25 percent on every side, all measured along width, keep the icon
                // inset evenly inside the square button.
                image("exit_icon", true) {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = FitProperty()
                        marginTop = PercentageProperty(25f, PercentageProperty.Direction.WIDTH)
                        marginRight = PercentageProperty(25f, PercentageProperty.Direction.WIDTH)
                        marginLeft = PercentageProperty(25f, PercentageProperty.Direction.WIDTH)
                        marginBottom = PercentageProperty(25f, PercentageProperty.Direction.WIDTH)

                    }
                    this.cssMedia.media = pooledCss
                    this.cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                }

            }

            +DefenceInfoTableTimeDisplayDiv

            label {
                val totalWaveCount = WaveSystem.totalWaves.bind(this)
                // currentWaveIndex counts from zero, so adding one gives the number shown. With
                // index 0 and 5 total waves, the label reads "1/5".
                val currentWave = WaveSystem.currentWaveIndex.bind(this) + 1

                // The text for the key comes first, and the counter is appended after a space.
                appendCode("tower.defense.wave")
                appendText(" $currentWave/$totalWaveCount")
                setAlignment(Align.left)

                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    display = CssProperties.Display.Fixed
                    // The width follows 30 percent of the viewport width rather than the parent,
                    // so it does not change with the panel size.
                    width = ViewportWidthProperty(30f)
                    height = PixelProperty(45f) relativeTo PixelProperty(1080f)
                    fontSize = FitProperty()
                    // As with the health label, the percentage is switched to HEIGHT, so the 19
                    // percent bottom margin is measured against height.
                    marginBottom = PercentageProperty(19f, PercentageProperty.Direction.WIDTH).apply { direction = PercentageProperty.Direction.HEIGHT }

                }
                this.cssMedia.media = pooledCss
                this.cssMedia.calculateProperty()
                Pools.free(pooledCss)
            }
        }
    }
}

/*
 * Builds the defence shop as a fixed, full-width div with two children. The first is a span
 * holding at most one button, chosen from the model's selected shop element and the wave cooldown.
 * The second is an ExtendableDefenceShopComponent whose content shows the given upgrades in groups
 * of four, one DefenceShopElementComponent each. Every style block follows the same order: obtain
 * a CssMedia from the pool, fill in its mobile rules, apply it with setMedia, compute it with
 * calculateProperty, then free it back to the pool.
 */
package com.valdedor.defence.gui.shop

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.DefenceShopType
import com.valdedor.defence.model.TowerDefenceModel
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.level.wave.WaveCooldown
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils

/**
 * Scales 135 by the screen height against a 1920 reference; a height of 960 gives 0.5 * 135 =
 * 67.5. A height of 0 would give a fraction of exactly 0, so the fraction is replaced by 1e-13 and
 * the result stays tiny but not zero.
 */
internal val HUMP_SIZE: Float get() {
    var fraction = (Gdx.graphics.height / 1920f)
    if (fraction == 0f) fraction = 1e-13f
    return (135 * fraction)
}

class DefenceShopComponent(
    val model: TowerDefenceModel,
    val levelModel: LevelModel,
    val showedUpgrades: List<DefenceShopType>
) : RXComponent() {
    /**
     * Assigned during render and replaced with a new instance on every render, so reading it
     * before the first render throws UninitializedPropertyAccessException.
     */
    lateinit var extendableShopComponent: ExtendableDefenceShopComponent
    override fun RXElementConsumer.render() {
        div {
            name = "defence_shop_component"
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed
                width = PercentageProperty(100f, PercentageProperty.Direction.WIDTH)
                align = Align.center
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            span {
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = PixelProperty(190f) relativeTo PixelProperty(1080f)
                    align = Align.center
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                // Three cases are possible: a close button while a shop element is selected,
                // otherwise a speed-up button while the wave cooldown is running, otherwise no
                // button at all.
                if (model.selectedDefenceShopElement.bind(this) != null) {
                    button {
                        upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_up")
                        downDrawable =
                            Utils.assetManager.getAsyncAtlasRegionDrawable("close_button_down")

                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            val referenceHeight = 1080f
                            width = PixelProperty(190f) relativeTo PixelProperty(referenceHeight)
                            height = AspectRatioProperty(1f)

                            marginLeft = PixelProperty(25f) relativeTo PixelProperty(referenceHeight)
                            // The negative bottom margin shifts the button 27 reference units past
                            // the span's lower edge.
                            marginBottom = PixelProperty(-27f) relativeTo PixelProperty(referenceHeight)
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)

                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                // Clearing the selection makes the first branch false, so this
                                // close button no longer meets its own condition.
                                model.selectedDefenceShopElement.set(null)
                            }
                        })
                    }
                } else if (WaveCooldown.isOnCooldown().bind(this)) {
                    button {
                        upDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("button_up_speedup")
                        downDrawable = Utils.assetManager.getAsyncAtlasRegionDrawable("button_down_speedup")

                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            display = CssProperties.Display.Fixed
                            val referenceHeight = 1080f
                            width = PixelProperty(170f) relativeTo PixelProperty(referenceHeight)
                            height = AspectRatioProperty(1f)

                            // A fit left margin together with a fixed 50-unit right margin sets
                            // the speed-up button's horizontal placement within the span.
                            marginLeft = FitProperty()
                            marginRight = PixelProperty(50f) relativeTo PixelProperty(referenceHeight)
                            marginBottom = PixelProperty(-20f) relativeTo PixelProperty(referenceHeight)
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)

                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                // Skipping the cooldown ends the condition that shows this button.
                                WaveCooldown.skipCooldown()
                            }
                        })
                    }
                }
            }

            // The field is reassigned here so that other code reaches the instance from the latest
            // render.
            extendableShopComponent = ExtendableDefenceShopComponent(levelModel)
            this@div.include(extendableShopComponent) {
                div {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        align = Align.center
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    // Upgrades are laid out in columns of up to four elements each
                    val buildingIterator = showedUpgrades.iterator()
                    // Each pass takes up to four upgrades and builds one span for them. Six
                    // upgrades give a span of four and then a span of two, whose third and fourth
                    // slots are null and skipped. An empty list gives no spans.
                    while (buildingIterator.hasNext()) {
                        val firstElement = buildingIterator.next()
                        val secondElement = if (buildingIterator.hasNext()) buildingIterator.next() else null
                        val thirdElement = if (buildingIterator.hasNext()) buildingIterator.next() else null
                        val fourthElement = if (buildingIterator.hasNext()) buildingIterator.next() else null

                        span {
                            val pooledCss = Pools.obtain(CssMedia::class.java)
                            pooledCss.mobile {
                                width = FitProperty()
                                val sideMargin = 5f
                                marginLeft = PercentageProperty(sideMargin, PercentageProperty.Direction.WIDTH)
                                marginRight = PercentageProperty(sideMargin, PercentageProperty.Direction.WIDTH)
                                // Align values are bit flags, so or-ing them combines centre and
                                // left alignment into a single value.
                                align = Align.center or Align.left
                            }
                            cssMedia.setMedia(pooledCss)
                            cssMedia.calculateProperty()
                            Pools.free(pooledCss)

                            +DefenceShopElementComponent(model, levelModel, firstElement)
                            // Only the first slot of a group is always filled; the later slots are
                            // null once the iterator runs out.
                            if (secondElement != null)
                                +DefenceShopElementComponent(model, levelModel, secondElement)

                            if (thirdElement != null)
                                +DefenceShopElementComponent(model, levelModel, thirdElement)

                            if (fourthElement != null)
                                +DefenceShopElementComponent(model, levelModel, fourthElement)
                        }
                    }
                }
            }
        }
    }
}

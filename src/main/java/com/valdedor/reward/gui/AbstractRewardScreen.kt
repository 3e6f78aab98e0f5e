/*
 * Builds the shared layout of a reward screen as a tree of divs and labels: an outer column
 * holding a nine-patch title panel, a square icon area and a reward-name label. Each element
 * styles itself the same way: it obtains a pooled CssMedia, fills its mobile block, attaches it to
 * the element's cssMedia, calls calculateProperty and frees the media to the pool. Subclasses
 * supply the icon content through renderIcon, and showGreenArrows decides whether the icon
 * container also gets a particle logic. Two element logics run each frame, one spawning green
 * arrow particles and one growing the icon container's height. ShowUpLogic is a singleton, so its
 * timer is shared by every screen and only reset through initialize.
 */
package com.valdedor.reward.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.global.gui.particle.Particles
import com.valdedor.reward.RewardOperation
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.utils.Utils

/** Abstract logic for reward screens. Contains the logic common to all reward screens. */
abstract class AbstractRewardScreen(val rewardOperation: RewardOperation) : RXComponent() {
    /**
     * Called inside the square icon div, so whatever it renders is laid out within that box.
     */
    abstract fun RXElementConsumer.renderIcon()
    /**
     * Read once per render; true adds a GreenArrowUpParticleLogic to the icon container ahead of
     * ShowUpLogic.
     */
    abstract fun showGreenArrows(): Boolean

    override fun RXElementConsumer.render() {
        div {
            Pools.obtain(CssMedia::class.java).apply {
                mobile {
                    // Pixel sizes here and below are paired with a 1080 reference through
                    // relativeTo rather than given as bare pixels.
                    marginBottom = PixelProperty(300f) relativeTo PixelProperty(1080f)
                    marginTop = PixelProperty(100f) relativeTo PixelProperty(1080f)

                    width = FitProperty()
                    height = FitProperty()
                    align = Align.center or Align.top
                }
                cssMedia.media = this
                cssMedia.calculateProperty()
                Pools.free(this)
            }

            div {
                // A NinePatch with 50-pixel insets on all four sides keeps the corners of the
                // window region unstretched while the centre scales to the panel size.
                background = NinePatchDrawable(
                    NinePatch(
                        Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50
                    )
                )

                Pools.obtain(CssMedia::class.java).apply {
                    mobile {
                        // Panel is 80% of the width, with its height and bottom margin both 250
                        // against the 1080 reference.
                        width = PercentageProperty(80f, PercentageProperty.Direction.WIDTH)
                        height = PixelProperty(250f) relativeTo PixelProperty(1080f)
                        marginBottom = PixelProperty(250f) relativeTo PixelProperty(1080f)
                    }
                    cssMedia.media = this
                    cssMedia.calculateProperty()
                    Pools.free(this)
                }

                label {
                    color = Color.WHITE

                    appendCode(rewardOperation.getTitleCode())

                    Pools.obtain(CssMedia::class.java).apply {
                        mobile {
                            width = FitProperty()
                            height = FitProperty()
                            fontSize = FitProperty()

                            marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                            marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                            // Built with WIDTH and then switched to HEIGHT, so the vertical
                            // margins are 5% of the height while the side margins are 5% of the
                            // width.
                            marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                                direction = PercentageProperty.Direction.HEIGHT
                            }
                            marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                                direction = PercentageProperty.Direction.HEIGHT
                            }
                        }
                        cssMedia.media = this
                        cssMedia.calculateProperty()
                        Pools.free(this)
                    }
                }
            }
            div {
                if (showGreenArrows()) addLogic(GreenArrowUpParticleLogic())
                addLogic(ShowUpLogic)

                Pools.obtain(CssMedia::class.java).apply {
                    mobile {
                        // Starts at zero height; ShowUpLogic grows it through its margins and
                        // height each frame.
                        height = PixelProperty(0f)
                        marginBottom = PixelProperty(70f) relativeTo PixelProperty(1080f)
                        align = Align.center
                    }
                    cssMedia.media = this
                    cssMedia.calculateProperty()
                    Pools.free(this)
                }

                div {
                    Pools.obtain(CssMedia::class.java).apply {
                        mobile {
                            height = FitProperty()
                            // Aspect ratio 1 makes the icon box square, with its height fitting
                            // the container.
                            width = AspectRatioProperty(1f)
                        }
                        cssMedia.media = this
                        cssMedia.calculateProperty()
                        Pools.free(this)
                    }
                    renderIcon()
                }
            }
            label {
                appendCode(rewardOperation.getRewardNameCode())

                Pools.obtain(CssMedia::class.java).apply {
                    mobile {
                        // Label is 55% wide and 70 tall against the 1080 reference.
                        width = PercentageProperty(55f, PercentageProperty.Direction.WIDTH)
                        height = PixelProperty(70f) relativeTo PixelProperty(1080f)
                        marginBottom = PixelProperty(125f) relativeTo PixelProperty(1080f)

                        fontSize = FitProperty()

                        marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                        marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                        marginTop = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                        // This assignment replaces the 125/1080 bottom margin set above, so the
                        // label ends with a 5% height-based bottom margin.
                        marginBottom = PercentageProperty(5f, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                    }
                    cssMedia.media = this
                    cssMedia.calculateProperty()
                    Pools.free(this)
                }
            }
        }
    }

    /** Every 0.3 seconds spawns a green arrow particle at the element's margin-adjusted stage position. */
    inner class GreenArrowUpParticleLogic : ElementLogic<Div> {
        /**
         * Accumulates frame deltas and is reset to zero on each spawn, so any overshoot is
         * dropped; with 0.25-second frames it reads 0.25, then 0.5, spawns, and the real interval
         * becomes 0.5 seconds.
         */
        var elasped = 0f

        override fun processLogic(element: Div, delta: Float) {
            elasped += delta
            if (elasped <= 0.3) return
            elasped = 0f
            // The position is shifted by the left and bottom margins only for the stage conversion
            // and restored afterwards, so layout is left unchanged.
            val oldX = element.x
            val oldY = element.y
            element.x += element.marginLeft
            element.y += element.marginBottom
            // The pooled Vector2 is freed once its coordinates have been copied out.
            val vector = Pools.obtain(Vector2::class.java).set(element.x, element.y)
            element.localToStageCoordinates(vector)
            val x = vector.x
            val y = vector.y
            RewardFullScreenComponent.particleElement.spawnParticle(Particles.GREEN_ARROW_UP, x, y, 1)
            Pools.free(vector)
            element.x = oldX
            element.y = oldY
        }
    }

    /** Grows the element's height during the first second while keeping equal top and bottom margins. */
    private object ShowUpLogic : ElementLogic<Div> {
        /**
         * Shared by every element using this object; initialize resets it for each element it is
         * set up on.
         */
        var elapsed = 0f
        /**
         * Full height the container reaches at the end of the animation, against the 1080
         * reference.
         */
        var targetHeight = 600f
        override fun initialize(element: Div) {
            elapsed = 0f
        }

        override fun processLogic(element: Div, delta: Float) {
            elapsed += delta
            // After one second updates stop and the last values applied stay in place.
            if (elapsed > 1f) return
            // sineOut eases the growth to a slow finish; at elapsed 0.5 it gives 600 × sin(π/4) ≈
            // 424.3.
            val newHeight = Interpolation.sineOut.apply(0f, targetHeight, elapsed)
            // Each margin takes half the missing height, so margin + height + margin stays 600 and
            // the box stays centred; at 424.3 each margin is about 87.9.
            val space = (targetHeight - newHeight) / 2f
            Pools.obtain(CssMedia::class.java).apply {
                mobile {
                    marginTop = PixelProperty(space) relativeTo PixelProperty(1080f)
                    height = PixelProperty(newHeight) relativeTo PixelProperty(1080f)
                    marginBottom = PixelProperty(space) relativeTo PixelProperty(1080f)
                }
                element.cssMedia.overrideMedia(this)
                element.cssMedia.calculateProperty()
                Pools.free(this)
            }
        }
    }
}

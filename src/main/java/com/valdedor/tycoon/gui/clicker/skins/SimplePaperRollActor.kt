/*
 * Renders the clickable paper roll as an image whose skin and tint switch with the game model's
 * gold-rush flag, and turns touches into money. PaperRollLogic's listener counts touch-downs and
 * spawns flying-paper particles at the touch point in stage coordinates. Its per-frame
 * processLogic then drains that counter, plays a short scale pulse, and dispatches one click event
 * and one ADD_MONEY event for the whole batch. Every frame it also emits background particles at
 * the roll container's centre, scaled by frame time. While gold rush is on, golden drawables,
 * golden particles and a doubled payout apply.
 */
package com.valdedor.tycoon.gui.clicker.skins

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.global.gui.particle.Particle
import com.valdedor.global.gui.particle.Particles
import com.valdedor.global.gui.particle.SimpleFlyingPaperParticle
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.tycoon.gui.clicker.PaperRollActor
import com.valdedor.tycoon.gui.shop.icon.IconRXComponent
import com.valdedor.tycoon.gui.shop.icon.ImageTycoonShopIconElement
import com.valdedor.utils.Utils
import ktx.actors.KtxInputListener
import kotlin.math.min
import kotlin.math.roundToInt

open class SimplePaperRollActor : PaperRollActor {

    companion object {
        /**
         * BigInteger two, used to double the per-click payout during gold rush while staying in
         * BigInteger arithmetic.
         */
        val TWO = "2".toBigInteger()
    }

    protected var imageLogic: ElementLogic<RXImage>? = null
    val normalParticle: SimpleFlyingPaperParticle
    val goldenParticle: SimpleFlyingPaperParticle

    /**
     * Rate fed to spawnBackgroundParticles, which converts it to a count for each frame.
     */
    val backgroundParticlesPerSecond = 1800

    val skinDrawable: TextureRegionDrawable
    val goldenSkinDrawable: TextureRegionDrawable

    val backgroundParticle: Particle?
    val goldenBackgroundParticle: Particle?

    val goldenColor: Color
    val isSemitransparent: Boolean

    /**
     * A null skin or goldenSkin yields an empty TextureRegionDrawable. Otherwise isSemitransparent
     * chooses SemiTransparentDrawable over a plain TextureRegionDrawable for both skins. The two
     * flying-paper regions have no default and must be given.
     */
    constructor(
        skin: String? = null,
        goldenSkin: String? = null,
        flyingPaper: String,
        goldenFlyingPaper: String,
        backgroundParticle: Particle? = null,
        goldenBackgroundParticle: Particle? = null,
        goldenColor: Color = Color.WHITE,
        isSemitransparent: Boolean = false
    ) : super() {
        this.backgroundParticle = backgroundParticle
        this.goldenBackgroundParticle = goldenBackgroundParticle
        this.goldenColor = goldenColor
        this.isSemitransparent = isSemitransparent

        normalParticle = SimpleFlyingPaperParticle(Utils.assetManager.getAsyncAtlasRegion(flyingPaper))
        goldenParticle = SimpleFlyingPaperParticle(Utils.assetManager.getAsyncAtlasRegion(goldenFlyingPaper))

        skinDrawable = when (skin) {
            null -> TextureRegionDrawable()
            else -> if (isSemitransparent) SemiTransparentDrawable(Utils.assetManager.getAsyncAtlasRegion(skin))
            else TextureRegionDrawable(Utils.assetManager.getAsyncAtlasRegion(skin))
        }
        goldenSkinDrawable = when (goldenSkin) {
            null -> TextureRegionDrawable()
            else -> if (isSemitransparent) SemiTransparentDrawable(Utils.assetManager.getAsyncAtlasRegion(goldenSkin))
            else TextureRegionDrawable(Utils.assetManager.getAsyncAtlasRegion(goldenSkin))
        }
    }

    override fun RXElementConsumer.renderRoll() {
        image {
            name = "PaperRoll"
            touchable = Touchable.enabled
            setScale(1f)

            // A null game model or gold-rush value falls to the else branch, so the roll shows the
            // normal skin in white. The flag is read here through bind, while the listener and
            // per-frame logic read it with get().
            when (gameModel?.isGoldRush?.bind(this)) {
                true -> {
                    setImage(goldenSkinDrawable)
                    color = goldenColor
                }
                else -> {
                    setImage(skinDrawable)
                    color = Color.WHITE
                }
            }

            // Any imageLogic set on this actor is attached before the built-in click logic.
            imageLogic?.let { addLogic(it) }
            addLogic(PaperRollLogic())

            // The pooled CssMedia is applied and its properties calculated before it is freed,
            // since a freed object can be handed out again by a later obtain.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }

    override fun getTycoonShopIconElement(): IconRXComponent {
        // The shop icon always uses the normal skin, never the golden one.
        return ImageTycoonShopIconElement(skinDrawable)
    }

    inner class PaperRollLogic : ElementLogic<RXImage> {
        /**
         * Touches received since the last processLogic call; the listener increments it and
         * processLogic resets it to zero.
         */
        var touchDowns = 0L
        override fun initialize(element: RXImage) {
            element.addListener(object : KtxInputListener() {
                override fun touchDown(
                    event: InputEvent,
                    x: Float,
                    y: Float,
                    pointer: Int,
                    button: Int
                ): Boolean {
                    if (event.type != InputEvent.Type.touchDown) return true
                    // Centring the origin makes the scale pulse from processLogic grow around the
                    // roll's middle rather than a corner.
                    element.setOrigin(Align.center)
                    touchDowns++

                    val fullscreenParticle = gameModel?.gameRuntimeProperties?.fullscreenParticle
                    // The listener's x and y are local to the image, so converting them to stage
                    // coordinates places the particles correctly on the fullscreen layer. The
                    // coordinates are copied out before the pooled vector is freed.
                    val pos = Pools.obtain(Vector2::class.java).set(x, y)
                    element.localToStageCoordinates(pos)
                    val spawnX = pos.x
                    val spawnY = pos.y

                    if (gameModel?.isGoldRush?.get() == true) {
                        fullscreenParticle?.spawnParticle(goldenParticle, spawnX, spawnY, 4)
                        fullscreenParticle?.spawnParticle(Particles.FLYING_PAPER_STAR, spawnX, spawnY, 4)
                    } else {
                        fullscreenParticle?.spawnParticle(normalParticle, spawnX, spawnY, 4)
                    }
                    Pools.free(pos)

                    return true
                }

                override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                    if (event.type != InputEvent.Type.touchDown) return
                    element.setOrigin(Align.center)
                    touchDowns++

                    val fullscreenParticle = gameModel?.gameRuntimeProperties?.fullscreenParticle
                    val pos = Pools.obtain(Vector2::class.java).set(x, y)
                    element.localToStageCoordinates(pos)
                    val spawnX = pos.x
                    val spawnY = pos.y

                    if (gameModel?.isGoldRush?.get() == true) {
                        fullscreenParticle?.spawnParticle(goldenParticle, spawnX, spawnY, 4)
                        fullscreenParticle?.spawnParticle(Particles.FLYING_PAPER_STAR, spawnX, spawnY, 4)
                    } else {
                        fullscreenParticle?.spawnParticle(normalParticle, spawnX, spawnY, 4)
                    }
                    Pools.free(pos)
                }
            })
        }

        override fun processLogic(element: RXImage, delta: Float) {
            spawnBackgroundParticles()

            // Touches are paid out once per frame as a batch. With three touch-downs, a ppc of 5
            // and gold rush on, ADD_MONEY receives 5 * 2 * 3 = 30, alongside one pulse and one
            // PAPER_ROLL_CLICKED dispatch.
            val touchDowns = touchDowns
            val timesClicked = touchDowns.toBigInteger()
            if (touchDowns > 0) {
                // Resetting here keeps the same touches from being paid again next frame.
                this.touchDowns = 0L
                element.addAction(
                    Actions.sequence(
                        Actions.scaleBy(0.1f, 0.1f, 0.08f, Interpolation.smooth2),
                        Actions.scaleBy(-0.1f, -0.1f, 0.08f, Interpolation.smooth2)
                    )
                )
                Events.PAPER_ROLL_CLICKED.dispatch()
                gameModel?.let {
                    if (it.isGoldRush.get()) {
                        Events.ADD_MONEY.dispatch((it.ppc.get() * TWO) * timesClicked)
                    } else {
                        Events.ADD_MONEY.dispatch((it.ppc.get()) * timesClicked)
                    }
                }
            }
        }

        private fun spawnBackgroundParticles() {
            // frame delta is capped at 1/30 s so long frames don't burst particles
            val toSpawn = (backgroundParticlesPerSecond * min(1 / 30f, Gdx.graphics.deltaTime)).roundToInt()
            rollContainer?.let {
                // The spawn point is the centre of rollContainer, taken from its own width and
                // height, not the touch point. Nothing spawns when rollContainer is null.
                val spawnX = it.width / 2f
                val spawnY = it.height / 2f
                // No particles are spawned when the chosen background particle is null or the game
                // model has no background particle layer.
                val p = when (gameModel?.isGoldRush?.get()) {
                    true -> goldenBackgroundParticle
                    else -> backgroundParticle
                }
                p?.let { gameModel?.gameRuntimeProperties?.backgroundParticle?.spawnParticle(it, spawnX, spawnY, toSpawn) }
            }
        }
    }
}

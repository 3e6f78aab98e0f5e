/*
 * Shows an animated treasure chest as a fixed-position div and runs a per-frame state machine over
 * its Spriter animation. TreasureLogic reads the current animation state and steps between the
 * closed and open states once the player listener has flagged the running animation as finished.
 * It then recomputes isTreasureOpen from the level's enemies. Because that flag is updated after
 * the transitions, a change in enemies only starts an OPEN or CLOSE animation on the following
 * frame.
 */
package com.valdedor.defence.tilemap.gui

import com.badlogic.gdx.utils.Pools
import com.brashmonkey.spriter.Animation
import com.brashmonkey.spriter.Mainline
import com.brashmonkey.spriter.Player
import com.valdedor.TPTModel
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.CustomNumberValidation
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.utils.animation.AnimationPlayer
import com.valdedor.utils.animation.AnimationPlayerDrawable

object TreasureComponent : RXComponent() {
    /**
     * Holds which animation the chest plays; render reads its animation name, and within this
     * object only TreasureLogic writes it.
     */
    private val treasureAnimationTypeState = SafeState(TreasureOpenType.IDLE_CLOSED)
    /**
     * Requested open state: TreasureLogic sets it true while any enemy waits to jump in or is
     * inside, false otherwise, and turns it into OPEN or CLOSE animations.
     */
    val isTreasureOpen = SafeState(false)

    private val treasureDrawable = AnimationPlayerDrawable(
        AnimationPlayer("treasure/all.scml"),
        2F,
        TPTModel.gameRuntimeProperties.defenceSimulatingSpeedScale
    )

    enum class TreasureOpenType(val animationName: String) {
        OPEN("open"), IDLE_OPEN("idle_opened"),
        CLOSE("close"), IDLE_CLOSED("idle_closed"),
        EXPLOSION("explosion"), DESTROYED("destroyed")
    }

    init {
        // The listener only records completion. TreasureLogic consumes the flag and clears it just
        // before starting OPEN or CLOSE, so an earlier finish cannot end the new animation at
        // once.
        treasureDrawable.player.player.addListener(object : Player.PlayerListener {
            override fun animationFinished(animation: Animation) {
                animationFinished = true
            }

            override fun animationChanged(animation: Animation?, animation1: Animation?) {}

            override fun mainlineKeyChanged(mainlineKey: Mainline.Key?, mainlineKey1: Mainline.Key?) {}

            override fun preProcess(player: Player?) {}

            override fun postProcess(player: Player?) {}
        })
    }

    private var animationFinished = false

    lateinit var treasureDiv: Div

    override fun RXElementConsumer.render() {
        treasureDiv = div {
            background = treasureDrawable
            // The player comes from the background just assigned, so it is the same player the
            // listener in init watches.
            val drawable = (background as AnimationPlayerDrawable).player.player
            drawable.setAnimation(treasureAnimationTypeState.bind(this).animationName)

            addLogic(TreasureLogic)

            // The pooled media object is freed only after calculateProperty has computed the
            // properties from it.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed
                width = PixelProperty(576).relativeTo(PixelProperty(1080))
                height = AspectRatioProperty(0.37037036F)

                marginLeft = FitProperty()
                marginRight = FitProperty()

                // The top margin scales with the tile size, placing the chest four tiles down.
                marginTop = CustomNumberValidation { TileMapComponent.TILE_SIZE() * 4 }
                marginBottom = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }

    object TreasureLogic : ElementLogic<Div> {
        override fun processLogic(element: Div, delta: Float) {
            // Captured once, so at most one transition happens per frame: a finished OPEN moves to
            // IDLE_OPEN, and only on a later frame can IDLE_OPEN start CLOSE.
            val currentAnimation = treasureAnimationTypeState.get()

            if (currentAnimation == TreasureOpenType.OPEN && animationFinished) {
                treasureAnimationTypeState.set(TreasureOpenType.IDLE_OPEN)
            }

            if (currentAnimation == TreasureOpenType.CLOSE && animationFinished) {
                treasureAnimationTypeState.set(TreasureOpenType.IDLE_CLOSED)
            }

            // Only the idle states react to isTreasureOpen, so a running OPEN or CLOSE plays to
            // its end.
            if (currentAnimation != TreasureOpenType.CLOSE && currentAnimation != TreasureOpenType.OPEN) {
                if (currentAnimation == TreasureOpenType.IDLE_OPEN && !isTreasureOpen.get()) {
                    animationFinished = false
                    treasureAnimationTypeState.set(TreasureOpenType.CLOSE)
                }
                if (currentAnimation == TreasureOpenType.IDLE_CLOSED && isTreasureOpen.get()) {
                    animationFinished = false
                    treasureAnimationTypeState.set(TreasureOpenType.OPEN)
                }
            }

            // With no level or enemy list, isTreasureOpen keeps its last value.
            val enemies = LevelSystem.levelState.get()?.tileMapModel?.enemyElements?.list ?: return

            // The treasure stays open while any enemy is about to jump in or is already inside
            for ((element, _) in enemies) {
                if (element.isWaitingToJumpToTreasure || element.inTreasure.get()) {
                    if (!isTreasureOpen.get()) {
                        isTreasureOpen.set(true)
                    }
                    return
                }
            }

            // Reached only when no enemy needs the treasure.
            if (isTreasureOpen.get()) {
                isTreasureOpen.set(false)
            }
        }
    }

    /**
     * True only after the opening animation has finished, so enemies wait while OPEN is still
     * playing.
     */
    fun canEnemyJumpInto(): Boolean {
        return treasureAnimationTypeState.get() == TreasureOpenType.IDLE_OPEN
    }

}

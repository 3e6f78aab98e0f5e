/*
 * Moves an enemy actor along a tile path and hands it to the treasure at the end. Each act call
 * does one of three things: while dying, it waits for the death animation and then removes itself
 * from the level's enemy list; while waiting at the path end, it does nothing until the treasure
 * accepts it; otherwise it rebuilds its stats from the defaults plus active effects and
 * interpolates its position toward the current tile. When the treasure jump completes, it lowers
 * treasure health, updates the damage vignette and plays sound or music. Subclasses supply the
 * animation drawable and the render tree, and must call applyTextureShaders in that tree before
 * any speed-up effect can apply.
 */
package com.valdedor.defence.gui.enemy

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.brashmonkey.spriter.Animation
import com.brashmonkey.spriter.Mainline
import com.brashmonkey.spriter.Player
import com.valdedor.TPTModel
import com.valdedor.defence.gui.TileMapZIndex
import com.valdedor.defence.gui.enemy.effects.EnemyEffectManager
import com.valdedor.defence.gui.enemy.effects.EnemySpeedUpEffect
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.Path
import com.valdedor.defence.tilemap.RXMapTileModel
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.defence.tilemap.gui.TreasureComponent
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.utils.Direction
import com.valdedor.utils.Utils
import com.valdedor.utils.animation.AnimationPlayerDrawable

abstract class EnemyElement(
    var path: Path? = null,
    val defaultStats: EnemyStats,
) : Div(), TileMapZIndex {
    companion object {
        val enchantedShader = Utils.assetManager.get<ShaderProgram>("shaders/enchanted.vert")
    }

    /**
     * These states are read with bind() while rendering the health bar, so a change to either of
     * them affects whether the bar is drawn.
     */
    var isDying: SafeState<Boolean> = SafeState(false)
    var inTreasure: SafeState<Boolean> = SafeState(false)
    val startPos = Vector2()
    var currentIndex = 0
    var currentTile: RXMapTileModel? = null
    var percentage = 0f
    var currentDirectionState: SafeState<Direction> = SafeState(Direction.Up)
    var healthState: SafeState<Double> = SafeState(100.0)
    var tileMapModel: TileMapModel? = null
    var isAnimationFinished = false
    /**
     * Working copy of the stats, reset from defaultStats every frame and then changed by the
     * active effects.
     */
    private val calculatedStats = EnemyStats(defaultStats)
    val effectManager = EnemyEffectManager()
    val animationDrawable = createAnimationPlayerDrawable()
    private var addedShader = false
    private lateinit var shaderRXElement: RXElement
    private var lifetime = 0f

    init {
        // The death animation sets this flag, and act waits for it before removing the enemy.
        animationDrawable.player.player.addListener(object : Player.PlayerListener {
            override fun animationFinished(animation: Animation?) {
                isAnimationFinished = true
            }

            override fun animationChanged(oldAnim: Animation?, newAnim: Animation?) {}
            override fun preProcess(player: Player?) {}
            override fun postProcess(player: Player?) {}
            override fun mainlineKeyChanged(prevKey: Mainline.Key?, newKey: Mainline.Key?) {}
        })
        super.init = {
            this@EnemyElement.renderEnemy()
        }
    }

    abstract fun createAnimationPlayerDrawable(): AnimationPlayerDrawable

    abstract fun Div.renderEnemy()

    /**
     * Records the element that receives the enchanted shader. shaderRXElement is lateinit, so act
     * fails on the first speed-up effect if this was never called.
     */
    protected fun RXElement.applyTextureShaders() {
        shaderRXElement = this
    }

    /**
     * This is true once every path tile has been taken, and false when there is no path.
     */
    val isWaitingToJumpToTreasure get() = path?.let { currentIndex >= it.size } ?: false

    fun RXElementConsumer.renderHealthBar(widthProperty: NumberProperty) {
        // No bar is drawn for enemies that are dying or inside the treasure.
        if (isDying.bind()) return
        if (inTreasure.bind()) return
        div {
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = widthProperty
                // Height and bottom margin are 20 and 12 pixels, given relative to a 1080 pixel
                // reference.
                height = relativeTo(
                    PixelProperty(20f), // Height
                    PixelProperty(1080f) // relative
                )
                marginBottom = relativeTo(
                    PixelProperty(12f), // Margin bottom
                    PixelProperty(1080f) // relative
                )
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
            image("white") {
                // Example: health 30 of max 120 gives 25 percent, which is red. At 40 percent the
                // bar is yellow. Negative health is drawn as an empty bar.
                var percent =
                    (healthState.bind() / defaultStats.maxHealth) * 100.0
                if (percent < 0.0) {
                    percent = 0.0
                }
                color = when {
                    percent <= 25f -> Color.RED
                    percent <= 50f -> Color.YELLOW
                    else -> Color.GREEN
                }
                val barCss = Pools.obtain(CssMedia::class.java)
                barCss.mobile {
                    display = CssProperties.Display.Fixed
                    width = PercentageProperty(percent.toFloat(), PercentageProperty.Direction.WIDTH)
                    height = FitProperty()
                }
                cssMedia.setMedia(barCss)
                cssMedia.calculateProperty()
                Pools.free(barCss)
            }
            image("health_bar_background") {
                val backgroundCss = Pools.obtain(CssMedia::class.java)
                backgroundCss.mobile {
                    display = CssProperties.Display.Fixed
                    width = FitProperty()
                    height = FitProperty()
                    color = Color.BLACK
                }
                cssMedia.setMedia(backgroundCss)
                cssMedia.calculateProperty()
                Pools.free(backgroundCss)
            }
        }
    }

    /**
     * Centres the element and places it on the first path point, lowered by a quarter tile. This
     * matches the offset that act uses, so the first step starts in line with the path.
     */
    override fun reInit() {
        super.reInit()
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile {
            align = Align.center
        }
        cssMedia.overrideMedia(pooledCss)
        cssMedia.calculateProperty()
        Pools.free(pooledCss)
        path?.let {
            val point = it.get(0)
            val size = TileMapComponent.TILE_SIZE() / 4f
            val pos = point.toScene2DCords(Pools.obtain(Vector2::class.java))
            pos.y -= size
            setPosition(pos.x, pos.y)
            Pools.free(pos)
        }
    }

    /**
     * onDeath runs only on the first fatal hit, because isDying is checked before it is set. Later
     * hits still restart the death animation.
     */
    fun takeDamage(damage: Double) {
        healthState.set(healthState.get() - damage)
        if (healthState.get() <= 0) {
            if (!isDying.get()) {
                onDeath()
            }
            isDying.set(true)
            // This is reset so that act waits for the death animation rather than an earlier
            // completion.
            isAnimationFinished = false
            val animation = animationDrawable.player.player.entity.getAnimation("death")
            if (animation != null) {
                animationDrawable.player.player.setAnimation(animation)
            }
        }
    }

    open fun onDeath() {
    }

    override fun act(delta: Float) {
        if (isDying.get()) {
            if (isAnimationFinished) {
                animationDrawable.player.stopAnimating = true
                // Dying enemies skip effects, movement and super.act.
                LevelSystem.levelState.get()!!.tileMapModel.enemyElements.removeValue(this)
            }
            return
        }
        effectManager.act(delta)
        // Resetting first keeps effects from stacking up across frames.
        calculatedStats.set(defaultStats)
        effectManager.applyStats(calculatedStats)
        if (effectManager.hasEffect(EnemySpeedUpEffect::class)) {
            if (!addedShader) {
                addedShader = true
                // The uniform callback advances u_time by the frame time. lifetime is not reset
                // when the shader is removed.
                shaderRXElement.setShader(enchantedShader) {
                    lifetime += Gdx.graphics.deltaTime
                    it.setUniformf("u_time", lifetime)
                }
            }
        } else if (addedShader) {
            addedShader = false
            shaderRXElement.setShader(null)
        }
        val path = path ?: return
        // The path is used up. If currentTile is null, the last tile has been reached, and the
        // enemy stays in place until the treasure accepts a jump. The treasure tile then becomes
        // the final target.
        if (currentIndex >= path.size) {
            if (currentTile == null) {
                if (!TreasureComponent.canEnemyJumpInto()) {
                    return
                }
                inTreasure.set(true)
                currentTile = tileMapModel!!.treasureTile
                startPos.set(x, y)
                percentage = 0f
            }
        }
        // Starts the next step from the current position. Example: with currentIndex 0, the target
        // is tile 0 with that tile's direction, and the index becomes 1.
        if (currentTile == null) {
            currentTile = path.get(currentIndex)
            startPos.set(x, y)
            percentage = 0f
            changeDirection(path.getTileDirection(currentIndex))
            currentIndex++
        }
        // percentage is the fraction of the current step done. Example: speed 2 and delta 0.25 add
        // 0.5, so the enemy is halfway there.
        percentage += calculatedStats.speed * delta
        val tile = currentTile!!
        val size = TileMapComponent.TILE_SIZE() / 4f
        val pos = tile.toScene2DCords(Pools.obtain(Vector2::class.java))
        pos.y -= size
        val x = Interpolation.linear.apply(startPos.x, pos.x, percentage)
        val y = Interpolation.linear.apply(startPos.y, pos.y, percentage)
        Pools.free(pos)
        setPosition(x, y)
        if (inTreasure.get()) {
            // Inside the treasure the sprite shrinks by 0.3 scale per second, never going below
            // zero.
            animationDrawable.scale -= 0.3f * delta
            if (animationDrawable.scale < 0f) {
                animationDrawable.scale = 0f
            }
        }
        // When the step is done, clearing currentTile makes the next frame pick a new tile. If the
        // step was the treasure jump, the treasure is damaged instead.
        if (percentage >= 1f) {
            currentTile = null
            if (inTreasure.get()) {
                val oldHealth = TPTModel.defenceModel.treasureHeath.get()
                TPTModel.defenceModel.treasureHeath.set(
                    TPTModel.defenceModel.treasureHeath.get() - calculatedStats.damageToTreasure
                )
                // Treasure health never drops below zero.
                if (TPTModel.defenceModel.treasureHeath.get() < 0) {
                    TPTModel.defenceModel.treasureHeath.set(0)
                }
                LevelSystem.levelState.get()!!.tileMapModel.enemyElements.removeValue(this)
                // This is only true when the hit crosses the 50 threshold. Example: old health 60
                // and damage 15 give 45, so the intense music starts.
                val needsToInstantlySwitch =
                    TPTModel.defenceModel.treasureHeath.get() <= 50 && oldHealth > 50
                // Vignette strength rises as health falls, with 100 taken as full health. Example:
                // 45 health gives 0.55.
                PostProcessingSystem.damageVignetteEffect.setDamagePercentage(
                    1f - (TPTModel.defenceModel.treasureHeath.get().toFloat() / 100f))
                if (needsToInstantlySwitch) {
                    SoundSystem.playFirstSound(SoundSystem.SoundType.SWITCH_TO_INTENSE, 4f)
                    MusicSystem.switchWithoutPosition(
                        LevelSystem.levelState.get()!!
                            .levelType.levelDefinition.region.intenseMusicId
                    )
                } else {
                    SoundSystem.playFirstSound(SoundSystem.SoundType.TREASURE_FIRST_DAMAGE, 2f)
                }
            }
        }
        // This runs only when the enemy moved this frame. The dying and waiting branches return
        // early.
        super.act(delta)
    }

    protected open fun changeDirection(direction: Direction) {
        if (currentDirectionState.get() != direction) {
            currentDirectionState.set(direction)
        }
    }

    val timeUntilTarget
        get(): Float {
            // Remaining tiles divided by the default speed, ignoring effects. Example: size 10 and
            // currentIndex 4 give 5 divided by speed. It needs a path.
            val time = (path!!.size - (currentIndex + 1)) / defaultStats.speed
            return if (time < 0) {
                0f
            } else time
        }

    open fun isTargetable(): Boolean {
        // An enemy can only be targeted after it passes path index 2, and not while dying or in
        // the treasure.
        return !isDying.get() && !inTreasure.get() && currentIndex > 2
    }

    override val expectedZIndex: Int get() {
        // Rows with a larger y give smaller values. An enemy with no current tile, such as one
        // waiting or dying, gets Int.MAX_VALUE.
        return  currentTile?.let { tileMapModel!!.height - it.yState.get().toInt() } ?: Int.MAX_VALUE
    }
}

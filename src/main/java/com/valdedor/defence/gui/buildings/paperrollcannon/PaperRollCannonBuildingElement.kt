/*
 * Draws a paper roll cannon on the level's tile grid and makes it fire. renderBuilding positions a
 * base div with CSS margins taken from the grid coordinates, nests a div that shows the animation
 * drawable, and attaches PaperRollCannonShootLogic. Each frame, that logic asks the building
 * type's target filter pipeline for a target among the level's enemies. It then turns and scrubs
 * the animation toward the target and spawns BigRoleProjectileElement instances at the fire rate.
 * The animation drawable is the state shared between the render code and the logic.
 */
package com.valdedor.defence.gui.buildings.paperrollcannon

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.enemy.RobberGetAwayVehicleEnemyElement
import com.valdedor.defence.gui.projectile.BigRoleProjectileElement
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.gui.TileMapComponent.Companion.TILE_SIZE
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.utils.animation.AnimationPlayer
import com.valdedor.utils.animation.AnimationPlayerDrawable

class PaperRollCannonBuildingElement(gridX: Int, gridY: Int) : BuildingElement(BuildingType.PaperRollCannon, gridX, gridY){

    /**
     * Side of the cannon's square box, 70% of a tile; for example, 44.8 when a tile is 64.
     */
    val buildingSizeRoot = NumberProperty {
        TILE_SIZE() * 0.7f
    }
    /**
     * Starts on the "shoot" animation, and the shoot logic below steers this same player.
     */
    private val animationDrawable = AnimationPlayerDrawable(AnimationPlayer("buildings/paper_roll_cannon/all.scml").apply {
        this.player.setAnimation("shoot")
    }, 1.7f)


    override fun Div.renderBuilding() {
        val tileSize = TILE_SIZE()
        // x subtracts half the box and xp adds it back, so the left margin comes out at gridX *
        // tileSize; with tile 64, box 44.8 and gridX 3, x is 169.6 and xp is 192.
        val x = gridXState.bind(this) * tileSize - buildingSizeRoot() / 2f
        val y = gridYState.bind(this) * tileSize
        val xp = x + buildingSizeRoot() / 2f
        val yp = y + buildingSizeRoot() / 2f
        this.setBackground("cannon_base")
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile {
            this.marginLeft = PixelProperty(xp)
            // Bottom margin is gridY * tileSize plus half the box plus half a tile minus 10.
            this.marginBottom = NumberProperty {
                yp + (tileSize / 2f - 10)
            }
            this.setWidth(buildingSizeRoot)
            this.setHeight(buildingSizeRoot)
            this.setAlign(Align.center)
        }
        this.cssMedia.setMedia(pooledCss)
        this.cssMedia.calculateProperty()
        // The pooled media is freed only after setMedia and calculateProperty have used it.
        Pools.free(pooledCss)

        this.addLogic(PaperRollCannonShootLogic())

        this.div {
            this.name = "paper_role_cannon"

            this.background = animationDrawable
            val innerCss = Pools.obtain(CssMedia::class.java)
            innerCss.mobile {
                this.marginBottom = NumberProperty { buildingSizeRoot() }
            }
            this.cssMedia.setMedia(innerCss)
            this.cssMedia.calculateProperty()
            Pools.free(innerCss)
        }
    }

    inner class PaperRollCannonShootLogic : ElementLogic<BuildingElement> {
        var shotTimerElapsed = 0f

        /**
         * Read once when the logic is created; a fire rate of 0 makes the interval 1f / 0
         * infinite, so no shot is fired.
         */
        var shotPerSecond = stats.fireRate

        override fun initialize(element: BuildingElement) {
        }

        override fun processLogic(element: BuildingElement, delta: Float) {
            // Does nothing while no level state is set.
            LevelSystem.levelState.get()?.let { levelState ->
                val enemies = levelState.tileMapModel.enemyElements.list.keys
                val result = type.targetFilterPipeline.filterTarget(element, enemies)
                if (result.hasTarget()) {
                    val nearestEnemy = result.enemyElement!!

                    animationDrawable.player.apply {
                        this.stopAnimating = false
                        this.player.setAnimation("shoot")
                        this.player.setAngle(result.nearestAngleDeg)
                        this.setXFlipped(false)
                        // Scrubs the animation by the elapsed fraction of the current interval (0
                        // to 1, taken before this frame's delta is added) times 910, so the shot
                        // animation follows the reload.
                        this.player.setTime((shotTimerElapsed * shotPerSecond * 910).toInt())
                    }
                    shotTimerElapsed += delta
                    // Subtracting the interval keeps the remainder, so timing does not drift and a
                    // long frame can fire several shots; at 2 shots per second, an elapsed time of
                    // 0.6 fires one shot and leaves 0.1.
                    while (shotTimerElapsed >= 1f / shotPerSecond) {
                        // new projectile
                        shotTimerElapsed -= 1f / shotPerSecond
                        element.apply {
                            // Centre of the building comes from its margins plus half its size;
                            // the projectile starts one tile out along the aim angle, so 90
                            // degrees places it one tile straight above the centre.
                            val centerX = this.css().marginLeft!!() + width / 2f
                            val centerY = this.css().marginBottom!!() + height / 2f
                            val tileSize = TILE_SIZE().toDouble()

                            val damage = this@PaperRollCannonBuildingElement.stats.damage + this@PaperRollCannonBuildingElement.fabricEffectDamage
                            val newProjectile = BigRoleProjectileElement(
                                (centerX + Math.cos(Math.toRadians(result.nearestAngleDeg.toDouble())) * tileSize).toFloat(),
                                (centerY + Math.sin(Math.toRadians(result.nearestAngleDeg.toDouble())) * tileSize).toFloat(),
                                nearestEnemy,
                                (damage *
                                        if (nearestEnemy is RobberGetAwayVehicleEnemyElement) {
                                            // Enemies of type RobberGetAwayVehicleEnemyElement
                                            // take 30% of the damage.
                                            0.3f
                                        } else {
                                            1f
                                        })
                            )
                            levelState.tileMapModel.projectiles.addValue(newProjectile)
                            SoundSystem.playFirstSound(SoundSystem.SoundType.PAPER_ROLL_CANNON_OF_DOOM_SHOOT, 1f)
                        }
                    }
                } else {
                    // The timer is left unchanged, so a partial reload carries over to the next
                    // target.
                    animationDrawable.player.stopAnimating = true
                }
            }
        }
    }
}

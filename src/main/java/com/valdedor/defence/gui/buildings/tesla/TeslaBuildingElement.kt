/*
 * Places a Tesla building on the tile map from its grid position and fires shock projectiles at
 * enemies. renderBuilding sets the background, lays the element out through a pooled mobile CSS
 * media object and attaches TeslaShootLogic. On each tick, the logic asks the building type's
 * target filter for an enemy. Once enough time has built up, it adds a TeslaShockElement to the
 * level's projectile list, starting from the margins that renderBuilding computed.
 */
package com.valdedor.defence.gui.buildings.tesla

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.projectile.TeslaShockElement
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import kotlin.math.cos
import kotlin.math.sin

class TeslaBuildingElement(gridX: Int, gridY: Int) : BuildingElement(BuildingType.Tesla, gridX, gridY) {

    override fun Div.renderBuilding() {
        val size = TileMapComponent.TILE_SIZE()
        // Column times tile size, shifted left by half a tile: with a 64 px tile, column 3 gives
        // 192 - 32 = 160.
        val marginLeft = gridXState.bind(this).toFloat() * size - (size / 2)
        val marginBottom = gridYState.bind(this).toFloat() * size

        setBackground("tesla")

        addLogic(TeslaShootLogic())

        // mobile layout is taken from a pooled media object, applied and then returned to the pool
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile {
            this.marginLeft = PixelProperty(marginLeft)
            this.marginBottom = PixelProperty(marginBottom)

            width = TileMapComponent.TILE_SIZE
            height = AspectRatioProperty(2.028169f)
            align = Align.center
        }
        cssMedia.setMedia(pooledCss)
        // Properties are calculated before the media object is freed, since a freed object can be
        // handed out again by a later obtain.
        cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }

    inner class TeslaShootLogic : ElementLogic<TeslaBuildingElement> {
        var nearestAngle: Float = 0f
        var shotTimerElapsed = 0f
        var distanceVector = Vector2()
        var nearestDistance: Float = Float.MAX_VALUE
        /**
         * Fire rate is captured once, when the logic is created.
         */
        var shotPerSecond = stats.fireRate

        override fun processLogic(element: TeslaBuildingElement, delta: Float) {
            // With no level loaded, the tick returns early and the shot timer does not advance.
            val levelModel = LevelSystem.levelState.get() ?: return
            val enemies = levelModel.tileMapModel.enemyElements.list.keys

            val enemyState = type.targetFilterPipeline.filterTarget(element, enemies)
            if (enemyState.hasTarget()) {
                val enemyElement = enemyState.enemyElement!!

                // shoot logic
                shotTimerElapsed += delta
                // Waits one over the fire rate, so 2 shots per second means 0.5 s. Resetting to
                // zero drops any overshoot, and time only builds up while a target exists.
                if (shotTimerElapsed >= (1f / shotPerSecond)) {
                    shotTimerElapsed = 0f
                    val props = element.css()
                    // The shock starts 60% across and 75% up from the CSS margins, so a 64 px wide
                    // element starts it 38.4 px right of marginLeft.
                    val buildingX = props.marginLeft!!() + (element.width * 0.6f)
                    val buildingY = props.marginBottom!!() + (element.height * 0.75f)
                    val turretWidth = element.width
                    val angleRadians = Math.toRadians(nearestAngle.toDouble())
                    val shotX = buildingX + (turretWidth * cos(angleRadians)).toFloat()
                    val shotY = buildingY + (turretWidth * sin(angleRadians)).toFloat()

                    // also consider fab upgrades
                    val finalDamage = stats.damage + (fabricEffectDamage * 0.6f)

                    val projectile = TeslaShockElement(buildingX, buildingY, enemyElement, finalDamage)

                    levelModel.tileMapModel.projectiles.addValue(projectile)
                }
            }
        }
    }
}

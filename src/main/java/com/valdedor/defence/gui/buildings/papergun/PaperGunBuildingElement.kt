/*
 * Draws a paper gun building on the tile grid and fires bullets at targets picked by the building
 * type's filter. renderBuilding places a base div from the grid state, adds a rotatable
 * "paper_gun" child div, and attaches PaperGunShootLogic. Each frame the logic finds that child by
 * name, turns it toward the chosen enemy, and uses its own shot timer to decide when to add a
 * bullet to the level's projectiles.
 */
package com.valdedor.defence.gui.buildings.papergun

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.BuildingElement
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.gui.enemy.MummyEnemyElement
import com.valdedor.defence.gui.enemy.RobberGetAwayVehicleEnemyElement
import com.valdedor.defence.gui.projectile.BulletProjectileElement
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.gui.TileMapComponent
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import java.lang.Math.toRadians
import kotlin.math.cos
import kotlin.math.sin

class PaperGunBuildingElement(gridX: Int, gridY: Int) :
  BuildingElement(BuildingType.PaperGun, gridX, gridY) {

  /**
   * Recomputed on each call, so it follows TILE_SIZE; width, height and the x offset below all use
   * it.
   */
  private val buildingSizeRoot = NumberProperty { TileMapComponent.TILE_SIZE() * 1f }

  override fun Div.renderBuilding() {
    val rootSize = TileMapComponent.TILE_SIZE()
    // With TILE_SIZE 64 and gridX 3 this gives 3*64 - 64/2 = 160, which shifts the base left by
    // half a tile.
    val x: Float = gridXState.bind(this) * rootSize - buildingSizeRoot() / 2
    val y: Float = gridYState.bind(this) * rootSize
    setBackground("paper_gun_base")
    // Each pooled media is filled, applied and calculated before it goes back to the pool.
    val pooledCss = Pools.obtain(CssMedia::class.java)
    pooledCss.mobile {
      marginLeft = PixelProperty(x)
      marginBottom = NumberProperty { y + (rootSize / 2f - 10) }
      width = buildingSizeRoot
      height = buildingSizeRoot
      align = Align.center
    }
    cssMedia.setMedia(pooledCss)
    cssMedia.calculateProperty()
    Pools.free(pooledCss)

    // The shoot logic finds its barrel by the name "paper_gun", so that name must stay in step
    // with the one set below.
    addLogic(PaperGunShootLogic())

    div {
      name = "paper_gun"
      setBackground("paper_gun")
      val size = NumberProperty { buildingSizeRoot() + 5 }
      val pooledCss = Pools.obtain(CssMedia::class.java)
      pooledCss.mobile {
        width = size
        height = size
      }
      cssMedia.setMedia(pooledCss)
      cssMedia.calculateProperty()
      Pools.free(pooledCss)

      // A centred origin makes the rotation set in the shoot logic turn the barrel about its
      // middle; size() is read only once here.
      originX = size() / 2f
      originY = size() / 2f
    }
  }

  inner class PaperGunShootLogic : ElementLogic<BuildingElement> {
    var shotPerSecond: Float = stats.fireRate

    override fun processLogic(element: BuildingElement, delta: Float) {
      val model = LevelSystem.levelState.get() ?: return
      val enemies = model.tileMapModel.enemyElements.list.keys
      val enemyResult = type.targetFilterPipeline.filterTarget(element, enemies)
      // Without a target the barrel keeps its last angle and the shot timer does not advance.
      if (!enemyResult.hasTarget()) return
      val enemy = enemyResult.enemyElement!!

      val gun = element.findActor<Div>("paper_gun")
      gun.rotation = enemyResult.nearestAngleDeg

      shotTimerElapsed += delta
      // With fireRate 2 a shot fires once 0.5 s has built up; the reset drops any time past that
      // mark.
      if (shotTimerElapsed >= 1f / shotPerSecond) {
        shotTimerElapsed = 0f

        // This is the element's centre, taken from its margins plus half its width and height.
        val x: Float = element.css().marginLeft!!() + element.width / 2f
        val y: Float = element.css().marginBottom!!() + element.height / 2f
        // The bullet starts at the tip of the rotated barrel
        val shootX: Double = x + (gun.width / 2f) * cos(toRadians(enemyResult.nearestAngleDeg.toDouble()))
        val shootY: Double = y + (gun.width / 2f) * sin(toRadians(enemyResult.nearestAngleDeg.toDouble()))
        // Get-away vehicles take reduced damage, mummies take none
        val damage = when (enemy) {
          is RobberGetAwayVehicleEnemyElement -> (stats.damage + fabricEffectDamage) * 0.3f
          is MummyEnemyElement -> 0.0
          else -> stats.damage + fabricEffectDamage
        }
        model.tileMapModel.projectiles.addValue(
          BulletProjectileElement(
            shootX.toFloat(),
            shootY.toFloat(),
            enemy,
            damage = damage
          )
        )

        SoundSystem.playFirstSound(SoundSystem.SoundType.PAPER_GUN_SHOOT, 0.2f)
      }
    }

    /**
     * Kept for each logic instance, so every building times its own shots.
     */
    var shotTimerElapsed: Float = 0f

  }

}

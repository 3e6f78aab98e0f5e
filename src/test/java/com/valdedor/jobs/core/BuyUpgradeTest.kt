/*
 * Buys Paper Math once with 150 paper and checks balance, count, per click and next cost, then
 * tries a second buy it cannot afford and checks nothing changed.
 */
package com.valdedor.jobs.core

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.valdedor.Events
import com.valdedor.Player
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.tycoon.model.UpgradeType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger

/** Job 11: buying an unlocked upgrade in the tycoon shop; with too little paper nothing is bought. */
class BuyUpgradeTest {
    @Test
    fun buyingRemovesTheCostAndRaisesTheCountAndThePerClick() {
        Player.start { save("money" to "150", "Paper Math_AccessStatus" to "UNLOCKED", "firstUpgradeEnabled" to "true") }
        val model = Player.game.gameModel
        val paperMath = model.upgradeModels[UpgradeType.Paper_Math]
        fun button() = (named("tycoon_shop_element_pay_information") as Group).children.first { it is RXButton }
        fun buy() = Player.press(button())
        var tries = 0
        // Counts shop clicks on the render thread, so a refused buy can still be waited for.
        Player.gdx { Events.TYCOON_SHOP_UPGRADE_CLICKED.register { tries++ } }
        // the shop has slid into place
        Player.waitUntil { "0x" in Player.texts() && button().let { b -> Player.gdx { b.localToStageCoordinates(Vector2()).x } } < 270 }
        buy()
        Player.waitUntil { "1x" in Player.texts() }
        Player.gdx {
            assertEquals(BigInteger.ONE, paperMath.boughtAmount.get())
            // 150 − 100 = 50, so the first buy cost 100.
            assertEquals(BigInteger.valueOf(50), model.money.get())
            assertEquals(BigInteger.TWO, model.ppc.get())
            // start cost × (n + 1) × (1 + 0.16 n)
            assertEquals(BigInteger.valueOf(232), paperMath.cost.get())
        }
        // Next cost worked through: 100 × 2 × 1.16 = 232, which is more than the 50 left.
        Player.waitUntil { "232" in Player.texts() }
        buy()
        // The refused buy changes no text, so the handled click count shows it has been processed
        // before the unchanged values are checked.
        Player.waitUntil { Player.gdx { tries } == 2 }
        Player.gdx {
            assertEquals(BigInteger.ONE, paperMath.boughtAmount.get())
            assertEquals(BigInteger.valueOf(50), model.money.get())
        }
    }
}

/*
 * Keeps each research card type's buyable flag in step with the player's money, and advances any
 * running research timers. On construction it re-lays out the UI whenever the labor flag changes.
 * After every add-money or remove-money event it re-checks affordability for every card type. Each
 * onTick then visits every building type and ticks its research card's timer, if one is set, by
 * the frame delta.
 */
package com.valdedor.research.systems

import com.badlogic.gdx.Gdx
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.valdedor.defence.gui.buildings.BuildingType
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.events.AddMoneyEvent
import com.valdedor.global.events.RemoveMoneyEvent
import com.valdedor.research.gui.ResearchTimer
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.utils.ToiletPaperAmountUtil
import java.math.BigInteger

@AutoLoad
class ResearchCardSystem : IntervalSystem() {
    val gameModel : GameModel = ValdeDor.instance.gameModel

    init {
        gameModel.laborEnabled.addListener { RXStage.layoutRoot() }

        Events.ADD_MONEY.register {
            for (researchCardType in ResearchCardType.type_values) {
                processIsBuyable(researchCardType)
            }
        }
        Events.REMOVE_MONEY.register {
            for (researchCardType in ResearchCardType.type_values) {
                processIsBuyable(researchCardType)
            }
        }
    }

    /**
     * Compares the card's current cost with the current money and writes the flag only when its
     * value would change, so a card already marked correctly is left untouched.
     */
    private fun processIsBuyable(researchCardType: ResearchCardType) {
        if(ToiletPaperAmountUtil.isBuyable(researchCardType.cost.get(), gameModel.money.get())) {
            if(!researchCardType.isBuyable.get())
                researchCardType.isBuyable.set(true)
        } else {
            if(researchCardType.isBuyable.get())
                researchCardType.isBuyable.set(false)
        }
    }

    override fun onTick() {
        BuildingType.typeValues
            .forEach { buildingType ->
                val researchCard = buildingType.researchCard
                // A null timer means no research is running for this building's card, so that
                // building type is skipped and the loop continues with the next.
                val researchTimer = researchCard.researchTimer.get() ?: return@forEach

                // The libGDX frame delta in seconds, read from Gdx rather than derived from the
                // interval system's own timing.
                val deltaTime = Gdx.graphics.deltaTime
                researchTimer.tick(deltaTime)
            }
    }
}

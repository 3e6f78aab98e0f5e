/*
 * Click action for a research card's main button. A ready timer opens the full-screen tower
 * upgrade reward with no-op callbacks. Otherwise, if the money covers the cost, it dispatches the
 * cost removal and starts a new timer.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.valdedor.Events
import com.valdedor.TPTModel
import com.valdedor.research.model.ResearchCardType
import com.valdedor.reward.TowerUpgradedReward
import com.valdedor.reward.gui.RewardFullScreenComponent
import com.valdedor.utils.ToiletPaperAmountUtil

internal class ResearchCardRewardButtonAction(
    private val cardType: ResearchCardType,
    private val card: ResearchCard,
) : (InputEvent) -> Unit {
    override fun invoke(it: InputEvent) {
        val researchTimer = cardType.researchTimer.get()
        // A null timer, meaning no research was started, or an unfinished one falls through to the
        // purchase branch.
        if (researchTimer?.isReady() == true) {
            RewardFullScreenComponent.showReward(
                listOf(TowerUpgradedReward(card.buildingType, cardType)),
                ResearchCardRewardAccepted,
                ResearchCardRewardClosed
            )
        } else if (ToiletPaperAmountUtil.isBuyable(cardType.cost.get(), TPTModel.money.get())) {
            Events.REMOVE_MONEY.dispatch(cardType.cost.get())
            // The new timer starts at 180, which ResearchCardLabelLogic shows in minutes and
            // seconds.
            cardType.researchTimer.set(ResearchTimer(60f * 3f))
        }
    }
}

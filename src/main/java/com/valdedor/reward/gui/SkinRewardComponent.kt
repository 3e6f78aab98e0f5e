/*
 * Reward screen for skin rewards that shows the shop icon of the skin matching the reward's id.
 * The `!!` throws if no skin has that id.
 */
package com.valdedor.reward.gui

import com.valdedor.reward.SkinReward
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.tycoon.model.SkinType

class SkinRewardComponent(val skinReward: SkinReward) : AbstractRewardScreen(skinReward) {
  override fun showGreenArrows(): Boolean {
    return false
  }

  override fun RXElementConsumer.renderIcon() {
    val skinByID = SkinType.getSkinByID(skinReward.id)!!
    include(skinByID.actor.getTycoonShopIconElement())
  }
}

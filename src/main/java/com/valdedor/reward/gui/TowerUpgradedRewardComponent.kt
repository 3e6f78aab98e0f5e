/*
 * Reward screen for tower upgrades that shows the building type's icon and turns the green arrows
 * on.
 */
package com.valdedor.reward.gui

import com.valdedor.reward.TowerUpgradedReward
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer

class TowerUpgradedRewardComponent(private val towerUpgradedReward: TowerUpgradedReward) : AbstractRewardScreen(towerUpgradedReward) {
  override fun showGreenArrows(): Boolean {
    return true
  }

  override fun RXElementConsumer.renderIcon() {
    include(towerUpgradedReward.buildingType.type.icon)
  }
}

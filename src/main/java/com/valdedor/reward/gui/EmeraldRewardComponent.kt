/*
 * Reward screen for emerald rewards: it shows the three-emerald shop image as its icon and keeps
 * the green arrows turned off.
 */
package com.valdedor.reward.gui

import com.valdedor.reward.EmeraldReward
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.tycoon.gui.shop.icon.ImageTycoonShopIconElement

class EmeraldRewardComponent(emeraldReward: EmeraldReward) : AbstractRewardScreen(emeraldReward) {
  override fun showGreenArrows(): Boolean {
    return false
  }

  override fun RXElementConsumer.renderIcon() {
    include(ImageTycoonShopIconElement("3_emeralds"))
  }
}

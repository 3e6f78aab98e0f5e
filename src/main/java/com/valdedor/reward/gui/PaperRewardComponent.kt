/*
 * Reward screen for paper rewards: it uses the currency shop image as its icon and keeps the green
 * arrows hidden.
 */
package com.valdedor.reward.gui

import com.valdedor.reward.PaperReward
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.tycoon.gui.shop.icon.ImageTycoonShopIconElement

class PaperRewardComponent(paperReward: PaperReward) : AbstractRewardScreen(paperReward) {
  override fun showGreenArrows(): Boolean {
    return false
  }

  override fun RXElementConsumer.renderIcon() {
    include(ImageTycoonShopIconElement("currency"))
  }
}

/*
 * Reward screen for any reward operation that draws the component supplied by the caller as its
 * icon, with the green arrows off.
 */
package com.valdedor.reward.gui

import com.valdedor.reward.RewardOperation
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer

class SimpleIconRewardComponent(rewardOperation: RewardOperation, val icon: RXComponent) :
  AbstractRewardScreen(rewardOperation) {

  override fun showGreenArrows(): Boolean {
    return false
  }

  override fun RXElementConsumer.renderIcon() {
    include(icon)
  }
}

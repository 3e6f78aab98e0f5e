/*
 * Contract for every reward: apply it, give its title and name codes and accent drawable, and
 * optionally a tutorial conversation.
 */
package com.valdedor.reward

import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.tutorial.TutorialConversation

interface RewardOperation {
    fun unlockReward()
    fun getTitleCode(): String
    fun getRewardNameCode(): String
    fun accentDrawable(): SemiTransparentDrawable
    fun getTutorialConversation(): TutorialConversation?
}

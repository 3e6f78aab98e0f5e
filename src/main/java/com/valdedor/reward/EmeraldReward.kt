/*
 * Describes an emerald reward of a given amount for the reward display. It has a fixed title code,
 * a name text built from the amount and a green accent shared by all instances. Unlocking it
 * changes no state, and it has no tutorial conversation.
 */
package com.valdedor.reward

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.tutorial.TutorialConversation

class EmeraldReward(val amount: Int) : RewardOperation {
    override fun getTitleCode(): String {
        return "reward.emerald"
    }

    override fun getRewardNameCode(): String {
        // The name is literal text rather than a lookup code; for an amount of 3 it is "3x
        // emeralds".
        return "${amount}x emeralds"
    }

    override fun accentDrawable(): SemiTransparentDrawable {
        return accentColorTexture
    }

    override fun getTutorialConversation(): TutorialConversation? {
        return null
    }

    override fun unlockReward() {
    }

    companion object {
        /**
         * Built once for the class: a 1x1 green pixmap is uploaded into a texture and then
         * disposed, while the texture stays alive for the drawable.
         */
        private val accentColorTexture: SemiTransparentDrawable = run { val pm = Pixmap(1, 1, Pixmap.Format.RGBA8888); pm.setColor(Color.GREEN); pm.fill(); val tex = Texture(pm); pm.dispose(); SemiTransparentDrawable(TextureRegion(tex)) }
    }
}

/*
 * A reward that upgrades a building through its research card type. When unlocked it adds one to
 * the card type and clears its research timer, which ends the running research. Display texts come
 * from the building type and a fixed title code. It has no tutorial conversation.
 */
package com.valdedor.reward

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.tutorial.TutorialConversation

class TowerUpgradedReward(val buildingType: BuildingType, val researchCardType: ResearchCardType) : RewardOperation {
    override fun unlockReward() {
        // Adds exactly one to the card type on each unlock.
        researchCardType.add(1L)
        // Cleared after the add; a null timer is the state in which ResearchCardSystem.onTick
        // skips a card, so no further ticks happen until a new timer is set.
        researchCardType.researchTimer.set(null)
    }

    override fun getRewardNameCode(): String {
        return buildingType.type.languageCode
    }

    override fun getTitleCode(): String {
        return "reward.tower.upgrade.unlock"
    }

    override fun accentDrawable(): SemiTransparentDrawable {
        return accentColorTexture
    }

    override fun getTutorialConversation(): TutorialConversation? {
        return null
    }

    companion object {
        /**
         * A shared 1x1 accent texture using the same hex colour as the tower unlock reward.
         */
        private val accentColorTexture: SemiTransparentDrawable = run { val pm = Pixmap(1, 1, Pixmap.Format.RGBA8888); pm.setColor(Color.valueOf("#A84300")); pm.fill(); val tex = Texture(pm); pm.dispose(); SemiTransparentDrawable(TextureRegion(tex)) }
    }
}

/*
 * A reward that unlocks a building type by setting its access status state to UNLOCKED. Its name
 * comes from the building type's language code. Unlike most rewards here, it always returns the
 * tutorial conversation given at construction. Its accent is a shared 1x1 colour texture.
 */
package com.valdedor.reward

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tutorial.TutorialConversation

class TowerUnlockedReward(val buildingType: BuildingType, val conversation: TutorialConversation) : RewardOperation {

    override fun unlockReward() {
        // Overwrites whatever status the building type had; unlocking again just sets the same
        // value.
        buildingType.accessStatusState.set(AccessStatus.UNLOCKED)
    }

    override fun getTitleCode(): String {
        return "reward.tower.unlock"
    }

    override fun getRewardNameCode(): String {
        // The name code is the building type's language code, not a reward-specific string.
        return buildingType.type.languageCode
    }

    override fun getTutorialConversation(): TutorialConversation? {
        return conversation
    }

    override fun accentDrawable(): SemiTransparentDrawable {
        return accentColorTexture
    }

    companion object {
        /**
         * A 1x1 texture built from a fixed hex colour; the same colour value is used by both the
         * tower upgrade reward and the upgrade reward.
         */
        private val accentColorTexture: SemiTransparentDrawable = run { val pm = Pixmap(1, 1, Pixmap.Format.RGBA8888); pm.setColor(Color.valueOf("#A84300")); pm.fill(); val tex = Texture(pm); pm.dispose(); SemiTransparentDrawable(TextureRegion(tex)) }
    }
}

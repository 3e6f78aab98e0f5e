/*
 * A reward that unlocks an upgrade type and then brings the dependent upgrade state up to date.
 * unlockReward marks the type's model as UNLOCKED first. It then has MoneySystem revalidate
 * upgrades of that type, and finally asks both the PPC and PPS upgrade types for their next
 * unlocking entry. The tutorial conversation is optional and defaults to null.
 */
package com.valdedor.reward

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.TPTModel
import com.valdedor.global.systems.money.MoneySystem
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tutorial.TutorialConversation
import com.valdedor.tycoon.model.PPCUpgradeType
import com.valdedor.tycoon.model.PPSUpgradeType
import com.valdedor.tycoon.model.UpgradeType

class UpgradeReward(
    val upgradeType: UpgradeType,
    val conversation: TutorialConversation? = null
) : RewardOperation {

    override fun unlockReward() {
        // A type without a model yet gets one created by the holder.
        val upgradeModel = TPTModel.upgradeModels[upgradeType]
        // The status must be set before the validation calls below, so they see this type as
        // already unlocked.
        upgradeModel.accessStatus.set(AccessStatus.UNLOCKED)

        // Only upgrades of the unlocked type are passed for revalidation.
        MoneySystem.validateUpgradesByType(upgradeType)
        // The results of both lookups are discarded, so these calls matter only for what they do
        // internally; both PPC and PPS are queried whatever the upgrade type.
        PPCUpgradeType.getNextUnlocking()
        PPSUpgradeType.getNextUnlocking()
    }

    override fun getTitleCode(): String {
        return "reward.upgrade.unlock"
    }

    override fun getRewardNameCode(): String {
        return upgradeType.displayNameCode
    }

    override fun getTutorialConversation(): TutorialConversation? {
        return conversation
    }

    override fun accentDrawable(): SemiTransparentDrawable {
        return accentColorTexture
    }

    companion object {
        /**
         * A shared 1x1 accent texture, created once on first use of the class.
         */
        private val accentColorTexture: SemiTransparentDrawable = run { val pm = Pixmap(1, 1, Pixmap.Format.RGBA8888); pm.setColor(Color.valueOf("#A84300")); pm.fill(); val tex = Texture(pm); pm.dispose(); SemiTransparentDrawable(TextureRegion(tex)) }
    }
}

/*
 * Describes a skin reward for the reward display. It uses a fixed title code and takes its name
 * code from the skin id. All instances share a gold accent, and unlocking it changes no state.
 */
package com.valdedor.reward

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.shared.SkinID
import com.valdedor.tutorial.TutorialConversation

class SkinReward(val id: SkinID) : RewardOperation {
    override fun getTitleCode(): String {
        return "reward.skin"
    }

    override fun getRewardNameCode(): String {
        // Returns the skin's own display name code, so the shown name follows whichever SkinID was
        // passed in.
        return id.displayNameCode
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
         * A shared 1x1 gold texture, created once per class; the pixmap is disposed after the
         * texture upload.
         */
        private val accentColorTexture: SemiTransparentDrawable = run { val pm = Pixmap(1, 1, Pixmap.Format.RGBA8888); pm.setColor(Color.GOLD); pm.fill(); val tex = Texture(pm); pm.dispose(); SemiTransparentDrawable(TextureRegion(tex)) }
    }
}

/*
 * A reward that pays a fixed BigInteger amount of paper. The amount is added through MoneySystem
 * when the reward is unlocked and shown as a signed, formatted amount. All instances share a grey
 * accent and carry no tutorial conversation.
 */
package com.valdedor.reward

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.global.systems.money.MoneySystem
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.tutorial.TutorialConversation
import com.valdedor.utils.ToiletPaperAmountUtil
import java.math.BigInteger

class PaperReward(private val paperAmount: BigInteger) : RewardOperation {
    override fun unlockReward() {
        // Each call adds the amount again, so unlocking the same instance twice pays twice.
        MoneySystem.addMoney(paperAmount, false)
    }

    override fun getTitleCode(): String {
        return "news.paper.titlecode"
    }

    override fun getRewardNameCode(): String {
        // The name text is "+ " followed by the amount as formatted by ToiletPaperAmountUtil.
        return "+ " + ToiletPaperAmountUtil.convertToPrettyString(paperAmount)
    }

    override fun accentDrawable(): SemiTransparentDrawable {
        return accentColorTexture
    }

    override fun getTutorialConversation(): TutorialConversation? {
        return null
    }

    companion object {
        /**
         * A shared 1x1 grey texture, created on first use of the class; the pixmap is freed once
         * it has been uploaded.
         */
        private val accentColorTexture: SemiTransparentDrawable = run { val pm = Pixmap(1, 1, Pixmap.Format.RGBA8888); pm.setColor(Color.valueOf("#b3b3b3")); pm.fill(); val tex = Texture(pm); pm.dispose(); SemiTransparentDrawable(TextureRegion(tex)) }
    }
}

/*
 * Shows rewarded ads on request and pays out their result when they finish. A SHOW_AD event starts
 * an ad and stores its request and type, replacing any earlier request. onTick polls that request;
 * on a reward it dispatches the cached paper reward for paper ads only, plays confetti and a
 * sound, and recomputes the reward. The reward is also recomputed on login, on loading completion
 * and on shop upgrade clicks, so the amount shown in the game model stays current.
 */
package com.valdedor.shop.systems.ad

import com.valdedor.Events
import com.valdedor.TPT
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.IntervalSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.gui.textitem.TextItemActor
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.render.effects.confetti.ConfettiEffect
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.ad.AdProvider
import com.valdedor.utils.ad.AdType
import com.valdedor.utils.ad.AdUtil

import java.math.BigInteger

@AutoLoad(index = 11)
class AdSystem(
    val postProcessingSystem: PostProcessingSystem = World.inject(),
    val soundSystem: SoundSystem = World.inject()
) : IntervalSystem() {

    private var request: AdProvider.RewardedAdRequestInterface? = null
    /** Only a paper ad pays paper here; emeralds come from the server. */
    private var requestAdType: AdType? = null
    /**
     * Paid out as cached when the ad finishes, so a setReward call while the ad runs changes the
     * amount paid.
     */
    private var reward = BigInteger.ZERO

    init {

        Events.TYCOON_SHOP_UPGRADE_CLICKED.register { event ->
            if (event.upgradeModel != null) {
                setReward()
            }
        }

        NetworkSystem.isLoggedInState().addListener { state: LoginState ->
            if (state == LoginState.LoggedIn) {
                setReward()
            }
        }


        Events.LOADING_COMPLETE.register {
            setReward()
        }


        Events.SHOW_AD.register { event ->

            val ad = ValdeDor.instance.adProvider.getAd(event.adType!!)

            // If no ad is ready, the earlier request and type stay untouched.
            if (ad.isReady()) {
                request = ad.show(NetworkSystem.credentials?.username ?: "null")
                requestAdType = event.adType

            } else {
                TextItemActor.createTextItemAtDefault("Error: no ad ready")
            }
        }
    }

    private fun setReward() {
        reward = AdUtil.calcReward()
        TPT.gameModel.paperAdReward.set(ToiletPaperAmountUtil.convertToPrettyString(reward))
    }

    override fun onTick() {
        // Polled every tick until finished; clearing the request below means each finished request
        // is handled exactly once, whether rewarded or failed.
        if (request != null && request!!.isFinished()) {
            if (request!!.reward()) {
                if (requestAdType == AdType.PAPER_AD) Events.ADD_MONEY.dispatch(reward)
                postProcessingSystem.playEffect(ConfettiEffect(2f))

                soundSystem.playFirstSound(SoundSystem.SoundType.OFFLINE_MONEY)

                // Refreshes the cached and displayed reward for the next ad.
                setReward()
            } else {
                TextItemActor.createTextItemAtDefault("Error: Ad request failed")
                println("Ad request failed")
            }

            request = null
        }
    }
}

/*
 * Shows an offline-earnings window once per run of this singleton. setOfflineMoney fills shared
 * SafeState values and makes the window visible, and render binds the reward label and the
 * window's visibility to those states. The Okay button pays out the stored amount, plays a
 * confetti effect and a sound, marks the reward as collected and hides the window. Because
 * rewardGot is checked first in setOfflineMoney, a later total is ignored once the reward has been
 * collected.
 */
package com.valdedor.global.gui.offlinemoney

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.valdedor.Events
import com.valdedor.TPTModel
import com.valdedor.global.systems.render.PlayEffectEvent
import com.valdedor.global.systems.render.effects.confetti.ConfettiEffect
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener
import com.valdedor.utils.events.Event

import java.math.BigInteger

object OfflineMoneyComponent : RXComponent() {

    /**
     * After this becomes true, setOfflineMoney returns at once, so no further offline amount is
     * shown while it stays true.
     */
    val rewardGot: SafeState<Boolean> = SafeState(false)
    private val isVisible = SafeState(false)
    val perSecondText: SafeState<String> = SafeState("no Text")
    val offlineMoney: SafeState<BigInteger> = SafeState(BigInteger.ZERO)
    override fun RXElementConsumer.render() {
        div {
            name = "offline_money_table"
            // A nine-patch with 50-pixel borders on every side keeps the corners unscaled while
            // the window's middle stretches.
            background = NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))
            // The qualified name is needed because inside the div block, isVisible refers to the
            // actor's own property. Binding makes later set calls show or hide the window.
            isVisible = OfflineMoneyComponent.isVisible.bind(this)

            div {
                name = "offline_money_headline"

                setBackground("shop_screen_category_label_background")
                label {
                    name = "offline_money_headline_label"

                    appendCode("offline.actor.headline")
                }
            }

            span {
                name = "offline_money_reward_table"

                label {
                    name = "offline_money_reward_label"

                    setAlignment(Align.right)
                    // Binding re-renders the label whenever offlineMoney changes, so it shows the
                    // amount that the button will pay out.
                    val money = ToiletPaperAmountUtil.convertToPrettyString(offlineMoney.bind(this))
                    appendText(money)

                }
            }

            +TycoonTextButton("Okay", "offline_money_okay_button", onClickListener = ClickedListener({
                // collect reward and dismiss actor
                Events.ADD_MONEY.dispatch(offlineMoney.get())
                val event: Event = PlayEffectEvent(ConfettiEffect(2f))
                // The effect event is passed straight to every PlayEffectEvent listener in the
                // event handler; if none is registered, the safe call skips it.
                Utils.eventHandler.listeners[PlayEffectEvent::class]?.forEach { it(event) }
                Events.PLAY_FIRST_SOUND.dispatch(SoundSystem.SoundType.OFFLINE_MONEY, 0.18f)
                // Marking the reward as collected before hiding the window makes later
                // setOfflineMoney calls return early instead of reopening it.
                rewardGot.set(true)
                OfflineMoneyComponent.isVisible.set(false)
            }))
        }
    }

    fun setOfflineMoney(totalMoney: BigInteger) {
        // Once the reward has been collected, nothing runs, not even the log line below.
        if (rewardGot.get()) return
        println("Offline money ${ToiletPaperAmountUtil.convertToPrettyString(totalMoney)}")
        // Zero or negative totals leave the window hidden, although the amount has already been
        // logged above.
        if (totalMoney <= BigInteger.ZERO) return
        isVisible.set(true)
        // The per-second text comes from the current TPTModel.pps value, not from totalMoney.
        perSecondText.set("(" + ToiletPaperAmountUtil.convertToPrettyString(TPTModel.pps.get())  + " per Second)")
        offlineMoney.set(totalMoney)
    }
}

/*
 * Shows a queue of rewards one at a time on a full-screen overlay that fades in and out.
 * showReward and addRewards fill the queue, set the visibility flags and rebuild rootDiv. render
 * then builds the content for the reward at currentIndex. ColorEffect runs every frame: it
 * advances the shader, moves alpha toward shown or hidden, and fires one-shot callbacks when a
 * fade finishes. Clicks step through the queue and close the overlay after the last reward. All
 * state lives in this singleton, and rootDiv is lateinit, so render must run before showReward.
 */
package com.valdedor.reward.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import com.valdedor.global.gui.particle.ParticleElement
import com.valdedor.global.systems.render.effects.RewardEffect
import com.valdedor.reward.EmeraldReward
import com.valdedor.reward.PaperReward
import com.valdedor.reward.RewardOperation
import com.valdedor.reward.SkinReward
import com.valdedor.reward.TowerUnlockedReward
import com.valdedor.reward.TowerUpgradedReward
import com.valdedor.reward.UpgradeReward
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportHeightProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.rx.ElementLogic
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import ktx.actors.onClick

object RewardFullScreenComponent : RXComponent() {

    /**
     * Cleared only by showReward and appended to by addRewardsToList.
     */
    private val rewardsList = ArrayList<RewardOperation>()

    /**
     * Overlay opacity from 0 (hidden) to 1 (shown); ColorEffect changes it by 1.7 per second, so a
     * full fade takes about 0.59 s.
     */
    private var alpha: Float = 0f
    private var currentIndex = 0
    /**
     * Rebuilt on every render for the current reward, and invoked by ColorEffect once the overlay
     * is fully visible.
     */
    private var onDialogTrigger: (() -> Unit)? = null

    private var isShowing = false

    /**
     * One-shot flag meaning "act when the running fade finishes"; ColorEffect clears it after
     * acting.
     */
    private var changedVisibility = false

    /**
     * Invoked once after the first fade-in, then nulled so later rewards in the same batch don't
     * fire it again.
     */
    private var onScreenWhite: (() -> Unit)? = null

    private var onClickEvent: (() -> Unit)? = null

    private lateinit var rootDiv: Div
    val particleElement = ParticleElement()

    /**
     * Wraps within 0 to 1; at 0.02 per second a full cycle takes 50 seconds.
     */
    var shaderTime: Float = 0f

    override fun RXElementConsumer.render() {
        rootDiv = div {

            setShader(RewardEffect.rewardShader) {
                it.setUniformf("u_percent", shaderTime)
                it.setUniformf("u_centerPointX", 0.5f)
                it.setUniformf("u_centerPointY", 0.5f)
            }

            addLogic(ColorEffect)

            setColor(Color.WHITE)
            // Carries the current alpha into the rebuilt div so a reInit keeps the fade level
            // instead of snapping to opaque.
            color.a = alpha

            media(mobile = {
                display = CssProperties.Display.Fixed

                width = ViewportWidthProperty(100f)
                height = ViewportHeightProperty(100f)
                align = Align.center
            })

            // With 3 rewards, clicks move the index 0→1→2 and rebuild each time; the third click
            // reaches 3, closes the overlay and invokes onClickEvent.
            onClick {
                if (currentIndex < rewardsList.size) {
                    currentIndex++
                    if (currentIndex >= rewardsList.size) {
                        closeReward()
                        onClickEvent?.invoke()
                    } else {
                        // alpha is already at 1 here, so on the next frame ColorEffect fires
                        // onDialogTrigger for the new reward.
                        changedVisibility = true
                        reInit()
                    }
                } else {
                    closeReward()
                    onClickEvent?.invoke()
                }

            }

            // When the queue is empty or exhausted, only the particles and the prompt label are
            // built.
            if (currentIndex < rewardsList.size) {
                val reward = rewardsList[currentIndex]

                background = reward.accentDrawable()
                onDialogTrigger = {
                    reward.getTutorialConversation()?.show({ onDialogTrigger = null })
                }

                // Reward types not matched here add no content, only their accent background.
                when (reward) {
                    is UpgradeReward -> {
                        println("SHOW REWARD!")
                        include(SimpleIconRewardComponent(reward, reward.upgradeType.icon))
                    }
                    is TowerUnlockedReward -> include(SimpleIconRewardComponent(reward, reward.buildingType.type.icon))
                    is TowerUpgradedReward -> include(TowerUpgradedRewardComponent(reward))
                    is EmeraldReward -> {
                        include(EmeraldRewardComponent(reward))
                    }
                    is SkinReward -> {
                        include(SkinRewardComponent(reward))
                    }
                    is PaperReward -> {
                        include(PaperRewardComponent(reward))
                    }
                }

            }

            +particleElement

            label {

                appendCode("tutorial.tap.to.continue")

                setAlignment(Align.center)

                media(mobile = {
                    display = CssProperties.Display.Fixed

                    width = FitProperty()
                    height = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                    fontSize = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                    marginBottom = relativeTo(PixelProperty(85f), PixelProperty(1080f))
                    marginTop = FitProperty()
                })
                // Fades in over 1 s, holds for 0.8 s and fades out over 1 s, repeating on a 2.8 s
                // cycle.
                addAction(
                    Actions.forever(
                        Actions.sequence(
                            Actions.fadeIn(1f),
                            Actions.delay(0.8f),
                            Actions.fadeOut(1f)
                        )
                    )
                )
            }
        }
    }

    object ColorEffect : ElementLogic<Div> {
        override fun processLogic(element: Div, delta: Float) {
            shaderTime += 0.02f * delta
            if (shaderTime > 1f) {
                shaderTime -= 1f
            }
            // The overlay accepts touches only while shown, so when hidden it doesn't swallow
            // clicks meant for the screen below.
            if (isShowing) {
                element.touchable = Touchable.enabled
                if (alpha < 1.0f) {
                    alpha += delta * 1.7f
                } else if (changedVisibility) {
                    changedVisibility = false

                    onScreenWhite?.invoke()
                    onScreenWhite = null
                    onDialogTrigger?.invoke()
                }
            } else {
                element.touchable = Touchable.disabled
                // Once fully faded out, the div is rebuilt from the now-finished queue, which
                // drops the reward content.
                if (alpha > 0f) {
                    alpha -= delta * 1.7f
                } else if (changedVisibility) {
                    changedVisibility = false
                    element.reInit()
                }
            }
            element.color.a = alpha
        }
    }

    /**
     * Replaces any existing queue and restarts at the first reward; the fade-in then runs through
     * ColorEffect.
     */
    fun showReward(rewards: List<RewardOperation>, onFullyVisible: () -> Unit, onClickEvent: () -> Unit) {
        rewardsList.clear()
        addRewardsToList(rewards)

        currentIndex = 0
        onScreenWhite = onFullyVisible
        this.onClickEvent = onClickEvent
        isShowing = true
        changedVisibility = true
        rootDiv.reInit() //force rebuild
    }

    fun addRewards(rewards: List<RewardOperation>) {

        // While the overlay is shown, new rewards join the end of the current queue; otherwise a
        // fresh display starts with no-op callbacks.
        if (isRewardShowing()) {
            addRewardsToList(rewards)
        } else {
            showReward(rewards, {}, {})
        }
    }

    private fun addRewardsToList(rewards: List<RewardOperation>) {
        // Each reward is unlocked as soon as it is queued, not when it is displayed.
        rewards.forEach {
            it.unlockReward()
        }

        rewardsList.addAll(rewards)
    }

    fun isRewardShowing() = isShowing

    private fun closeReward() {
        // Only sets the flags; the fade-out and rebuild happen in ColorEffect.
        isShowing = false
        changedVisibility = true
    }
}

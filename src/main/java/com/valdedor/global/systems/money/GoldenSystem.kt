/*
 * Runs a timed golden state driven by GOLDEN events. A request is queued and applied after a
 * one-second delay: it sets the game model's gold rush flag from the event, plays sounds when
 * turning golden, recomputes PPC and adds the event's duration to the countdown. Each tick lowers
 * goldenLeft by the frame delta, except while a dialog is visible. When the countdown ends it
 * dispatches a GOLDEN event with false once. addGolden only starts a new period when no golden
 * time is left.
 */
package com.valdedor.global.systems.money

import com.badlogic.gdx.Gdx
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.TPTModel
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.IntervalSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.events.GoldenEvent
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.tycoon.systems.glitch.GlitchSystem

// Looks up the GlitchSystem injectable of the world that is currently being configured
private fun injectedGlitchSystem(): GlitchSystem {
    // The simple name is the injection key; when a class has none, its full string form is used
    // instead.
    val name = GlitchSystem::class.simpleName ?: GlitchSystem::class.toString()
    return World.inject(name)
}

@AutoLoad(index = 10, name = "systems")
class GoldenSystem(var glitchSystem: GlitchSystem = injectedGlitchSystem()) : IntervalSystem() {

    /**
     * Remembers the previous tick's state so the expiry event is dispatched only on the tick
     * golden time ends, not on every later tick.
     */
    private var wasLastTickGolden = false

    private val requestDelay = 1f

    private var requestedDelayLeft = 0f

    private var requestedEvent: GoldenEvent? = null

    var goldenLeft = 0f
        private set

    val gameModel: GameModel = ValdeDor.instance.gameModel

    var isGolden = false
        private set

    var maxGoldenTime = 0f
        private set

    init {
        Events.GOLDEN.register { setToGoldenWithDelay(it) }
    }

    private fun setToGoldenWithDelay(it: GoldenEvent) {
        // A second request during the wait replaces the pending one and restarts the one-second
        // delay.
        requestedEvent = it
        requestedDelayLeft = requestDelay
    }

    private fun setToGoldenWithRequestedEvent() {
        // if null return this method
        if (requestedEvent == null) {
            return
        }

        val goldRush = gameModel.isGoldRush
        goldRush.set(requestedEvent!!.becomingGolden)

        if (requestedEvent!!.becomingGolden) {
            if (glitchSystem.isGlitchActive()) {
                SoundSystem.playRandomSound(SoundSystem.SoundType.GOLD_RUSH_GLITCH)
            } else {
                SoundSystem.playLocalizedRandomSound(SoundSystem.SoundType.GOLD_RUSH)
            }

            SoundSystem.playFirstSound(SoundSystem.SoundType.TWINKLE)
        }

        MoneySystem.validatePPC()

        // Durations add up: with 10 s left and a 30 s event, goldenLeft becomes 40 and
        // maxGoldenTime grows by 30.
        maxGoldenTime += requestedEvent!!.durationInSeconds
        goldenLeft += requestedEvent!!.durationInSeconds
        isGolden = true

        // Okay to be pretty much sure we used it, we set it to null here
        requestedEvent = null
    }

    override fun onTick() {
        if (isGolden && goldenLeft > 0) {
            // The countdown pauses while a dialog is shown, so golden time is not spent behind it.
            if (!TPTModel.isDialogVisible.get()) {
                goldenLeft -= Gdx.graphics.deltaTime
            }
            isGolden = true
        } else {
            if (wasLastTickGolden) {
                Events.GOLDEN.dispatch(false, 0)
            }
            isGolden = false
        }

        wasLastTickGolden = isGolden

        /** handle the requested event **/
        if (requestedEvent != null) {
            // The delay is applied only after the golden countdown for this tick has been updated.
            requestedDelayLeft -= Gdx.graphics.deltaTime
            if (requestedDelayLeft <= 0) {
                setToGoldenWithRequestedEvent()
            }
        }
    }

    fun addGolden(durationInSeconds: Int = 1) {
        // maxGoldenTime is reset first so that it measures only the new period.
        if (goldenLeft <= 0) {
            maxGoldenTime = 0f
            Events.GOLDEN.dispatch(true, durationInSeconds)
        }
    }

}

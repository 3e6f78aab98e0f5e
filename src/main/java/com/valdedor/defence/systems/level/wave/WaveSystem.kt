/*
 * Runs a level's waves in order. beginWaves loads the wave list and starts the first wave. onTick
 * advances the current wave and moves on once the wave reports done and no enemies remain. After
 * the last wave, stopWaves clears the state and disables the system. pause stops ticking without
 * disabling it.
 */
package com.valdedor.defence.systems.level.wave

import com.badlogic.gdx.Gdx
import com.valdedor.TPTModel
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.systems.level.LevelWaveDefinition
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.gui.MessageSliderComponent
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.rx.SafeState

@AutoLoad
object WaveSystem : IntervalSystem(enabled = false) {

    var levelModel: LevelModel? = null

    var waveDefinition: LevelWaveDefinition? = null

    val totalWaves = SafeState(0)
    val currentWaveIndex = SafeState(0)

    var currentWave: Wave? = null

    var paused = false

    fun beginWaves(level: LevelModel) {
        enabled = true
        levelModel = level
        waveDefinition = level.levelType.levelDefinition.waveDefinition
        currentWaveIndex.set(0)
        // totalWaves is set before startWave so that the wave message shows the correct total.
        totalWaves.set(waveDefinition!!.waves.size)
        // This is reset to zero because each startWave adds its wave's additionalSpace to the
        // current value.
        level.currentAvailableMaxSpace.set(0)
        startWave(currentWaveIndex.get())
        println("start level: ${level.levelType.name}")
    }

    override fun onTick() {
        if (paused) return
        val waveDefinition = waveDefinition ?: return

        // Waves run at the game's simulation speed, but the cooldown below gets the unscaled
        // deltaTime.
        val delta = deltaTime * TPTModel.gameRuntimeProperties.defenceSimulatingSpeedScale

        if (WaveCooldown.waitCooldown(deltaTime)) {
            if (currentWave!!.onTick(delta)) {

                val levelModel = LevelSystem.levelState.get()!!

                // The next wave only starts once all enemies are gone
                if (levelModel.tileMapModel.enemyElements.list.size > 0) return

                // This line is reached only when no enemies remain. Until then, the finished wave
                // is checked again on every tick.
                currentWaveIndex.set(currentWaveIndex.get() + 1)

                // Example: with 3 waves, finishing index 2 makes the index 3, which fails this
                // check and stops the waves.
                if (waveDefinition.waves.size > currentWaveIndex.get()) {
                    startWave(currentWaveIndex.get())
                    WaveCooldown.reset()
                } else {
                    stopWaves()
                }
            }
        }
    }

    private fun startWave(index: Int) {

        val waveDefinition = waveDefinition!!
        val waveModel = waveDefinition.waves[index]
        currentWave = waveModel

        val levelModel = levelModel!!

        // Space adds up across waves. For example, waves adding 2 and then 3 leave a maximum of 5
        // once the second wave starts.
        levelModel.currentAvailableMaxSpace.set(levelModel.currentAvailableMaxSpace.get() + currentWave!!.additionalSpace)

        currentWave!!.start()


        MessageSliderComponent.displayText {
            appendCode("tower.defense.wave")
            appendText(" ${index + 1}/${totalWaves.get()} ")
            appendCode("tower.defense.wave.start")
            appendText(" ${WaveCooldown.collDown.toInt()} Sec.")
        }

    }

    /**
     * Returns true before beginWaves has run and after stopWaves.
     */
    fun allWavesFinished(): Boolean = waveDefinition == null

    fun stopWaves() {
        currentWave = null
        waveDefinition = null
        enabled = false
        WaveCooldown.reset()
        Gdx.app.log(javaClass.simpleName, "Waves stopped!")
    }

    fun pause() {
        paused = true
    }

    fun unpause() {
        paused = false
    }
}

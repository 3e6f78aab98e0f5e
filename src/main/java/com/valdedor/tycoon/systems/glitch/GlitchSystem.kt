/*
 * Runs a randomly chosen screen glitch every 15 to 30 seconds and scrambles the glitch skin's
 * display name every 0.05 seconds, but only while the glitch skin is selected. A listener on the
 * selected skin switches the system's enabled flag and the music. While enabled, each fixed tick
 * writes a random entry of the name table into the skin model. The per-frame alpha callback counts
 * down a timer and hands the effect picked in advance to the post-processing system. Leaving the
 * skin puts back the name key that the ticks overwrote.
 */
package com.valdedor.tycoon.systems.glitch

import com.badlogic.gdx.math.Vector2
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.tycoon.model.SkinType
import java.util.Random

// Looks up an injectable of type T in the world currently being configured, keyed by its class name.
private inline fun <reified T : Any> injectSystem(): T {
    // simpleName is null for anonymous or local classes, so the full class string is used as the
    // key instead.
    val name = T::class.simpleName ?: T::class.toString()
    return World.inject(name)
}

@AutoLoad
class GlitchSystem(
    val soundSystem: SoundSystem = injectSystem(),
    val musicSystem: MusicSystem = injectSystem(),
    val postProcessingSystem: PostProcessingSystem = injectSystem(),
) : IntervalSystem(interval = Fixed(0.05f), enabled = false) {
    val gameModel = ValdeDor.instance.gameModel
    private var random = Random()
    private val glitchSkinNames: Array<String> = arrayOf(
        "SKIN_ID_x4?!=f15%%",
        "SKIN_ID_x4as56f4sd56f",
        "SKIN_ID_jasf12§f4asf",
        "SKIN_ID_=!*/jK451210",
        "SKIN_ID_saasl8om",
        "SKIN_ID_456asdf/()§hd",
        "Port must be under 65536",
        "SocketException",
        "SKIN_ID_45as6fJDKHSDxxx",
        "SKIN_ID_x016_!==23",
        "SKIN_ID_859NaN48/§",
        "SKIN_ID_358239934$",
        "SKIN_ID_48973&$27$",
        "SKIN_ID_G&§TZ($)§J",
        "SKIN_ID_G4NYM3D327",
        "SKIN_ID_NOT_FOUND!",
        "SKIN_ID_ERROR404%%",
        "SKIN_ID_ERROR503%%",
        "SKIN_ID_ERROR403%%",
        "SKIN_ID_ERROR418%%",
        "SKIN_ID_FATAL_ERROR",
        "Skin strategy broken",
        "Port is under attack",
        "NullPointerException",
        "Alpha Registry Corrupted",
        "INVALID_ACCESS_BLOCKED",
        "DETECTED UNAUTHORIZED ACCESS",
        "FATAL ERROR!",
        "initiated galaxy conquer",
        "manipulating people...",
        "loading...",
        "23974974957754837",
        "HH§H§HDFG(§HSFD)",
        "Molnet is here!",
        "init botnet...",
        "27",
        "42",
        "GANYMEDE",
        "Launching nuclear missiles",
        "Mystery Mr. Moldiy",
        "Don't Panic",
        "Time is an illusion",
        "Time is relative",
        "Thanks for all the fish",
        "Don't forget your towel",
        "Beware the mice",
        "Denial of service",
        "Denial of toilet paper",
        "eeeeEEEEEEEEEEE",
        "Unity engine crashed",
        "Kotlin for president",
        "interstellar spider",
        "You can't destroy me",
        "Mb2.r5oHf-0t"
    )
    private lateinit var glitchEffects: Array<GlitchEffect>
    private var longestGlitchName = ""
    private lateinit var nextGlitch: GlitchEffect
    /**
     * Seconds left before nextGlitch plays. It is counted down in onAlpha with the world's frame
     * delta, not the fixed interval.
     */
    private var timeUntilNextGlitch: Float = 0f

    init {
        // Keeps the first name of greatest length, because only a strictly longer name replaces
        // the current one.
        glitchSkinNames.forEach { name ->
            if (name.length > longestGlitchName.length) {
                longestGlitchName = name
            }
        }
        // Must be built before resetGlitchTime, which picks from this array.
        glitchEffects = arrayOf(
            GlitchSplit2Effect(
                offsetRed = Vector2(0f, 0.01f),
                offsetBlue = Vector2(0.01f, 0f),
                duration = 0.35f,
                soundSystem
            ),
            GlitchSplitEffect(
                offsetRed = Vector2(0f, 0.01f),
                offsetBlue = Vector2(0.01f, 0f),
                duration = 0.15f,
                soundSystem
            ),
            GlitchSplitEffect(
                offsetRed = Vector2(0.015f, 0f),
                offsetBlue = Vector2(0f, 0.01f),
                duration = 0.12f,
                soundSystem
            ),
            GlitchBlackWhiteEffect(soundSystem),
            GlitchMeltEffect(soundSystem),
            GlitchMelt2Effect(soundSystem),
            GlitchFlipEffect(soundSystem),
            GlitchInversionEffect(soundSystem),
            GlitchRainEffect(soundSystem)
        )
        resetGlitchTime()

        gameModel.selectedSkin.addListener { skin ->
            if (skin == SkinType.Glitch_Skin) {
                // Enabling lets the 0.05-second ticks start scrambling the name and onAlpha start
                // counting down.
                enabled = true
                musicSystem.switchToType("glitch")
            } else {
                enabled = false
                // The inversion skin's listener has already switched to its own music.
                if (skin != SkinType.Inversion_Skin) musicSystem.switchToType("title")
                // The ticks leave the last random name in the model, so the localisation key is
                // put back when another skin is chosen.
                gameModel.skinModels[SkinType.Glitch_Skin] ?.let { glitch ->
                    glitch.displayNameCode?.set("skin.glitch.skin")
                }
            }
        }
    }

    private fun resetGlitchTime() {
        // nextFloat is in [0,1), which gives a wait in [15,30) seconds; for example, 0.5 gives
        // 22.5 seconds.
        timeUntilNextGlitch = random.nextFloat() * 15f + 15f
        // The effect is chosen now, uniformly from the nine entries, so it is fixed before its
        // timer runs out.
        nextGlitch = glitchEffects[random.nextInt(glitchEffects.size)]
    }

    override fun onAlpha(alpha: Float) {
        // Fleks calls onAlpha once per update after that update's fixed ticks, so the whole frame
        // time is subtracted once per frame.
        timeUntilNextGlitch -= world.deltaTime
        if (timeUntilNextGlitch <= 0) {
            postProcessingSystem.playEffect(nextGlitch)
            // The next effect and wait are drawn at once, so the countdown restarts while the
            // current effect may still be playing.
            resetGlitchTime()
        }
    }

    override fun onTick() {
        // Math.random() is in [0,1), so scaling by the table size and truncating gives an index
        // from 0 to size−1; with ten names, 0.99 becomes index 9.
        val newThing = glitchSkinNames[(Math.random() * glitchSkinNames.size).toInt()]

        gameModel.skinModels[SkinType.Glitch_Skin]?.let { glitch ->
            glitch.displayNameCode?.set(newThing)
        }
    }

    fun isGlitchActive(): Boolean {
        // Reports the enabled flag that the skin listener sets.
        return enabled
    }
}

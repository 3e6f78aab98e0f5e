/*
 * Keeps per-type pools of sound clips and plays them on request or in response to game events. On
 * first access, the init block hooks event listeners and fills the shared pool from preloaded
 * assets. A language-change listener rebuilds a separate localized pool from internal files. All
 * play methods read the sound-on flag and the pool's SoundData, and each pool entry plays at most
 * once per rendered frame because it keeps the frame id of its last play.
 */
package com.valdedor.global.systems.sound

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Sound
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.events.AutoCloseTableCloseEvent
import com.valdedor.global.events.ButtonClickedEvent
import com.valdedor.global.events.PlayFirstSoundEvent
import com.valdedor.language.systems.LanguageSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.tycoon.events.PaperRollClickedEvent
import com.valdedor.utils.Utils
import com.valdedor.utils.events.Event
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Random

@AutoLoad
object SoundSystem : IntervalSystem(enabled = false) {
    /**
     * Picks indices for the random-play methods.
     */
    private val random = Random()

    /**
     * Read once when the object is first initialized, so the game instance and its model must
     * exist before anything touches SoundSystem.
     */
    val gameModel: GameModel = ValdeDor.instance.gameModel
    /**
     * Shared pool filled in init from the asset manager, keyed by SoundType; a type can hold
     * several variants.
     */
    private val loadedSounds = HashMap<SoundType, SoundData>()
    /**
     * Language-specific pool. It is only rebuilt by loadLocalizedSounds and holds clips that this
     * class creates and disposes itself.
     */
    private val localizedSounds = HashMap<SoundType, SoundData>()

    init {
        // The `!!` means a null language value throws here instead of clearing the pool.
        gameModel.selectedLanguage.addListener { newValue ->
            loadLocalizedSounds(newValue!!)
        }

        // register listeners directly in the event handler's per-event-class listener lists
        Utils.eventHandler.run {
            val playFirstSoundListener: (PlayFirstSoundEvent) -> Unit = { event ->
                playFirstSound(event.soundType, event.volume)
            }
            // Get-or-create the listener list for this event class, so registering adds to
            // existing listeners and does not replace them.
            var playFirstSoundListeners = listeners[PlayFirstSoundEvent::class]
            if (playFirstSoundListeners == null) {
                playFirstSoundListeners = ArrayList()
                listeners[PlayFirstSoundEvent::class] = playFirstSoundListeners
            }
            // The cast is unchecked and relies on this list only receiving PlayFirstSoundEvent
            // instances.
            @Suppress("UNCHECKED_CAST")
            playFirstSoundListeners.add(playFirstSoundListener as (Event) -> Unit)
        }
        Utils.eventHandler.run {
            val buttonClickedListener: (ButtonClickedEvent) -> Unit = {
                playRandomSound(SoundType.BUTTON_OPEN)
            }
            var buttonClickedListeners = listeners[ButtonClickedEvent::class]
            if (buttonClickedListeners == null) {
                buttonClickedListeners = ArrayList()
                listeners[ButtonClickedEvent::class] = buttonClickedListeners
            }
            @Suppress("UNCHECKED_CAST")
            buttonClickedListeners.add(buttonClickedListener as (Event) -> Unit)
        }
        Utils.eventHandler.run {
            val tableCloseListener: (AutoCloseTableCloseEvent) -> Unit = {
                playRandomSound(SoundType.BUTTON_CLOSE)
            }
            var tableCloseListeners = listeners[AutoCloseTableCloseEvent::class]
            if (tableCloseListeners == null) {
                tableCloseListeners = ArrayList()
                listeners[AutoCloseTableCloseEvent::class] = tableCloseListeners
            }
            @Suppress("UNCHECKED_CAST")
            tableCloseListeners.add(tableCloseListener as (Event) -> Unit)
        }
        // A paper-roll click plays one random tear variant; during gold rush it also plays a
        // quieter twinkle, at 0.4 volume.
        Events.PAPER_ROLL_CLICKED.register { event: PaperRollClickedEvent ->
            playRandomSound(SoundType.TEAR)
            if (gameModel.isGoldRush.get()) {
                playFirstSound(SoundType.TWINKLE, 0.4f)
            }
        }

        // The range is inclusive, so this loads 9 variants, tear_0 through tear_8, into one TEAR
        // pool.
        for (i in 0..8) {
            loadSound(
                SoundType.TEAR, Utils.assetManager["sounds/tear_$i.mp3", Sound::class.java]
            )
        }
        // Eight English voice clips, 0 through 7, go into the shared GOLD_RUSH pool, which
        // playLocalizedRandomSound falls back to.
        for (i in 0..7) {
            loadSound(
                SoundType.GOLD_RUSH,
                Utils.assetManager["sounds/english_voice_$i.mp3", Sound::class.java]
            )
        }
        // The asset manager's get throws if the asset has not finished loading, so every path here
        // must already be loaded before this object is first used.
        loadSound(
            SoundType.PAPER_GUN_SHOOT,
            Utils.assetManager["sounds/paper_gun/shoot.mp3", Sound::class.java]
        )
        loadSound(
            SoundType.PAPER_ROLL_CANNON_OF_DOOM_SHOOT,
            Utils.assetManager["sounds/paper_roll_cannon_of_doom/shoot.mp3", Sound::class.java]
        )

        loadSound(
            SoundType.GOLD_RUSH_GLITCH,
            Utils.assetManager["sounds/glitchy_upgrade_voice_4.mp3", Sound::class.java]
        )
        loadSound(SoundType.TWINKLE, Utils.assetManager["sounds/twinkle_sound.mp3", Sound::class.java])
        loadSound(SoundType.BUY, Utils.assetManager["sounds/buy_sound.mp3", Sound::class.java])
        loadSound(SoundType.NO_BUY, Utils.assetManager["sounds/buy_not_working.mp3", Sound::class.java])
        loadSound(
            SoundType.BUTTON_OPEN,
            Utils.assetManager["sounds/button_open_sound.mp3", Sound::class.java]
        )
        loadSound(
            SoundType.BUTTON_CLOSE,
            Utils.assetManager["sounds/button_close_sound.mp3", Sound::class.java]
        )
        loadSound(
            SoundType.SELECT, Utils.assetManager["sounds/select_sound.mp3", Sound::class.java]
        )
        // Eight glitch variants, 0 through 7, share the GLITCH pool for random playback.
        for (i in 0..7) {
            loadSound(
                SoundType.GLITCH,
                Utils.assetManager["sounds/glitch_sounds/glitch_$i.mp3", Sound::class.java]
            )
        }
        loadSound(
            SoundType.LONG_GLITCH,
            Utils.assetManager["sounds/glitch_sounds/long_glitch.mp3", Sound::class.java]
        )
        loadSound(
            SoundType.OFFLINE_MONEY,
            Utils.assetManager["sounds/offline_money_reward_jingle.mp3", Sound::class.java]
        )
        loadSound(
            SoundType.BUILDING_PLACED,
            Utils.assetManager["sounds/building_placed.mp3", Sound::class.java]
        )


        loadSound(
            SoundType.TREASURE_FIRST_DAMAGE,
            Utils.assetManager["sounds/treasure_first_damage.mp3", Sound::class.java]
        )
        loadSound(
            SoundType.SWITCH_TO_INTENSE,
            Utils.assetManager["sounds/switch_to_intense.mp3", Sound::class.java]
        )


        loadSound(
            SoundType.SWITCH_TO_GOLD_RUSH,
            Utils.assetManager["sounds/switch_to_gold_rush.mp3", Sound::class.java]
        )



        // Three robber death variants, death0 to death2.
        for (i in 0..2) {
            loadSound(
                SoundType.ROBBER_DEATH,
                Utils.assetManager["robber/death$i.mp3", Sound::class.java]
            )
        }
        loadSound(
            SoundType.ROBBER_LEADER_DEATH,
            Utils.assetManager["robber_leader/death0.mp3", Sound::class.java]
        )

        loadSound(
            SoundType.ROBBER_GET_AWAY_VEHICLE_DEATH,
            Utils.assetManager["robber_get_away_vehicle/death0.mp3", Sound::class.java]
        )
    }

    /**
     * Stops and disposes the previous localized clips before clearing the map, because they were
     * created with newSound and nothing else releases them.
     */
    fun loadLocalizedSounds(language: LanguageSystem.Language) {
        for (entry in localizedSounds.entries) {
            for (sound in entry.value.sounds) {
                sound.stop()
                sound.dispose()
            }
        }
        localizedSounds.clear()

        // The enum name becomes the file prefix; for example, English gives "english", so the
        // probe looks for sounds/english_voice_0.mp3 and onward.
        val localeType: String = language.name.lowercase(Locale.getDefault())
        // Probes indices 0 to 100 inclusive and checks each one separately, so gaps in the
        // numbering are skipped and do not stop the scan. Every clip found goes into GOLD_RUSH.
        for (i in 0..100) {
            val handle = Gdx.files.internal("sounds/${localeType}_voice_$i.mp3")
            if (handle.exists()) {
                val sound: Sound = Gdx.audio.newSound(handle)
                loadLocalizedSound(SoundType.GOLD_RUSH, sound)
            }
        }
        // The retry runs at most once: if English also has no files, the language check stops the
        // recursion and the pool stays empty.
        if (localizedSounds.isEmpty()) {
            // load english sounds if no sounds are found for the current language
            if (language != LanguageSystem.Language.English) {
                loadLocalizedSounds(LanguageSystem.Language.English)
            }
        }
    }

    /**
     * Creates and stores an empty entry on a miss, so a lookup for a type that was never loaded
     * leaves an empty SoundData in the shared map.
     */
    private fun getSoundData(soundType: SoundType): SoundData {
        var data = loadedSounds[soundType]
        if (data == null) {
            data = SoundData()
            loadedSounds[soundType] = data
        }
        return data
    }

    private fun loadSound(soundType: SoundType, s: Sound) {
        getSoundData(soundType).sounds.add(s)
    }

    private fun getLocalizedSoundData(soundType: SoundType): SoundData {
        var data = localizedSounds[soundType]
        if (data == null) {
            data = SoundData()
            localizedSounds[soundType] = data
        }
        return data
    }

    private fun loadLocalizedSound(soundType: SoundType, s: Sound) {
        getLocalizedSoundData(soundType).sounds.add(s)
    }

    /**
     * Plays clip 0 of the type at most once per frame. A second call for the same type in the same
     * frame is dropped silently, and a type with no clips only logs.
     */
    fun playFirstSound(soundType: SoundType, volume: Float = 1f) {
        val frameId = Gdx.graphics.frameId
        if (gameModel.isSoundOn.get()) {
            val soundData = getSoundData(soundType)
            if (soundData.sounds.size > 0) {
                if (soundData.lastFramePlayed != frameId) {
                    soundData.lastFramePlayed = frameId
                    soundData.sounds[0].play(volume)
                }
            } else {
                println("No sound of type $soundType loaded")
            }
        }
    }

    /**
     * Same gating as playFirstSound, and it shares the same lastFramePlayed stamp. Playing and
     * looping one type in the same frame therefore lets only the first call through.
     */
    fun loopFirstSound(soundType: SoundType, volume: Float = 1f) {
        val frameId = Gdx.graphics.frameId
        if (gameModel.isSoundOn.get()) {
            val soundData = getSoundData(soundType)
            if (soundData.sounds.size > 0) {
                if (soundData.lastFramePlayed != frameId) {
                    soundData.lastFramePlayed = frameId
                    soundData.sounds[0].loop(volume)
                }
            } else {
                println("No sound of type $soundType loaded")
            }
        }
    }

    /**
     * Picks a variant uniformly; for TEAR with 9 clips, nextInt(9) gives an index from 0 to 8.
     */
    fun playRandomSound(soundType: SoundType, volume: Float = 1f) {
        val frameId = Gdx.graphics.frameId
        if (gameModel.isSoundOn.get()) {
            val soundData = getSoundData(soundType)
            if (soundData.sounds.size > 0) {
                if (soundData.lastFramePlayed != frameId) {
                    soundData.lastFramePlayed = frameId
                    soundData.sounds[random.nextInt(soundData.sounds.size)].play(volume)
                }
            } else {
                println("No sound of type $soundType loaded")
            }
        }
    }

    /**
     * Uses the localized pool first; if it is empty, it logs and then defers to the shared pool.
     */
    fun playLocalizedRandomSound(soundType: SoundType, volume: Float = 1f) {
        val frameId = Gdx.graphics.frameId
        if (gameModel.isSoundOn.get()) {
            // A miss inserts an empty entry into localizedSounds. The next loadLocalizedSounds
            // clears it.
            val localizedSoundData = getLocalizedSoundData(soundType)
            if (localizedSoundData.sounds.size > 0) {
                if (localizedSoundData.lastFramePlayed != frameId) {
                    localizedSoundData.lastFramePlayed = frameId
                    localizedSoundData.sounds[random.nextInt(localizedSoundData.sounds.size)].play(
                        volume
                    )
                }
            } else {
                // The fallback goes through playRandomSound, which checks the shared pool's own
                // frame stamp, so the two pools are throttled independently.
                println("No sound of type $soundType loaded")
                // The shared-pool call here uses the volume passed in.
                playRandomSound(soundType, volume)
            }
        }
    }

    /**
     * No per-tick work; the system is also constructed disabled.
     */
    override fun onTick() {
    }

    /**
     * Keys for both pools; a key can map to one clip or to several variants.
     */
    enum class SoundType {
        ROBBER_DEATH, ROBBER_LEADER_DEATH, ROBBER_GET_AWAY_VEHICLE_DEATH,

        SWITCH_TO_INTENSE,

        TREASURE_FIRST_DAMAGE,

        TEAR, GOLD_RUSH, GOLD_RUSH_GLITCH, TWINKLE, BUY, NO_BUY, BUTTON_OPEN, BUTTON_CLOSE, SELECT, GLITCH, LONG_GLITCH, OFFLINE_MONEY, BUILDING_PLACED, PAPER_GUN_SHOOT, SWITCH_TO_GOLD_RUSH, PAPER_ROLL_CANNON_OF_DOOM_SHOOT,
    }

    private class SoundData {
        /**
         * Frame id of the last accepted play for this pool entry, compared with
         * Gdx.graphics.frameId to allow one play per frame.
         */
        var lastFramePlayed: Long = 0
        /**
         * Variants in load order; index 0 is the clip used by playFirstSound and loopFirstSound.
         */
        var sounds: MutableList<Sound> = ArrayList()
    }
}

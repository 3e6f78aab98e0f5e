package com.valdedor.global.systems.music

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.audio.Music
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.valdedor.defence.systems.level.RegionType
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad

import java.util.HashMap

/**
 * This class is responsible for managing the game's current music.
 * It can load, start, stop, and switch between musics.
 */
@AutoLoad
object MusicSystem : IntervalSystem(enabled = false) {

    /**
     * Enum representing the types of music which can be used by the system.
     */
    enum class MusicType {
        TITLE, GLITCH, INVERTED
    }

    private val gameModel: GameModel = ValdeDor.instance.gameModel

    private val loadedMusics = HashMap<String, Music>()
    private lateinit var activeMusic: Music
    var activeMusicID: String
        private set

    override fun onTick() {
        // Do nothing
    }

    init {
        // Load all the musics that aren't region related
        loadMusic("title", Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3")))
        loadMusic("glitch", Gdx.audio.newMusic(Gdx.files.internal("sounds/glitch_music.mp3")))
        loadMusic("inverted", Gdx.audio.newMusic(Gdx.files.internal("sounds/reversed_music.mp3")))

        // Load all the musics that are related to each region
        for (regionType in RegionType.values()) {
            // Loading default music for each region
            val name = regionType.name.lowercase()
            // A missing region file makes newMusic throw, so the grass track is used instead. If
            // the grass file is also missing, that exception is not caught and init fails.
            val music = try {
                // Try to load it from the folder corresponding to the region
                Gdx.audio.newMusic(Gdx.files.internal("sounds/$name/default.mp3"))
            } catch (e: Exception) {
                // If it fails, load it from grass
                val defaultMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/${"grass".lowercase()}/default.mp3"))
                Gdx.app.log("MusicSystem", "No default music could be found for region '${regionType.name}' ")
                defaultMusic
            }
            // Region IDs are the lowercased enum name plus a suffix. For example, GRASS gives
            // "grass_default" and "grass_intense".
            loadMusic("${name}_default", music)

            // Loading intense music for each region
            val music2 = try {
                // Try to load it from the folder corresponding to the region
                Gdx.audio.newMusic(Gdx.files.internal("sounds/$name/intense.mp3"))
            } catch (e: Exception) {
                // If it fails, load it from grass
                val defaultMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/${"grass".lowercase()}/intense.mp3"))
                Gdx.app.log("MusicSystem", "No intense music could be found for region '${regionType.name}' ")
                defaultMusic
            }
            loadMusic("${name}_intense", music2)
        }

        gameModel.isMusicOn().addListener {
            if (it) continueMusic() else stopMusic()
        }

        // "title" was loaded above, so the lookup cannot be null. The title track is the starting
        // track but is not played here.
        activeMusic = loadedMusics["title"]!!
        activeMusic.isLooping = true
        activeMusicID = "title"
    }

    /**
     * Load a new music in this system.
     * @param musicID is the id that will be used to access this music from now on.
     * @param music is the music to load.
     */
    fun loadMusic(musicID: String, music: Music) {
        // An existing ID is overwritten, and the new music replaces the old entry.
        loadedMusics[musicID] = music
    }

    /**
     * Stop the current music and play a new one, keeping the current position.
     * @param musicID is the id of the music to play.
     */
    fun switchToType(musicID: String) {
        // Unknown IDs are ignored and the current track keeps playing.
        if (!loadedMusics.containsKey(musicID)) return
        // Switching to the active ID does nothing, so the track is not restarted.
        if (this.activeMusicID != musicID) {
            //Stop old music
            val position = activeMusic.position
            this.activeMusic.stop()

            //Start new music as default
            activeMusic = loadedMusics[musicID]!!
            // Every track that gets switched to is set to loop.
            activeMusic.isLooping = true
            this.activeMusicID = musicID
            // When music is off, the saved position is dropped and the new track starts from zero
            // on the next continueMusic().
            if (gameModel.isMusicOn().get()) {
                this.activeMusic.play()
                this.activeMusic.position = position
            }
        }
    }

    /**
     * Stop the current music and play a new one, starting from the start.
     * @param musicID is the id of the music to play.
     */
    fun switchWithoutPosition(musicID: String) {
        if (!loadedMusics.containsKey(musicID)) return
        if (this.activeMusicID != musicID) {
            //Stop old music
            this.activeMusic.stop()

            //Start new music as default
            activeMusic = loadedMusics[musicID]!!
            activeMusic.isLooping = true
            this.activeMusicID = musicID
            if (gameModel.isMusicOn().get()) this.activeMusic.play()
        }
    }

    /**
     * Stop the current music.
     */
    fun stopMusic() {
        // Because this is stop() rather than pause(), continueMusic() restarts the track from the
        // beginning.
        this.activeMusic.stop()
    }

    /**
     * Resume the current music if music is turned on.
     */
    fun continueMusic() {
        // This does nothing while music is turned off, so turning music off cannot be bypassed by
        // calling this.
        if (!gameModel.isMusicOn().get()) return
        this.activeMusic.play()
    }
}

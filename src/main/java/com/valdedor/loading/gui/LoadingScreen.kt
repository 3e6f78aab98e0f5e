/*
 * Shows a loading screen while the shared Utils.assetManager loads the game's assets step by step.
 * The constructor synchronously loads three logos and one randomly picked intro animation so they
 * can be drawn at once; show queues the remaining atlases, animations, shaders and sounds. Each
 * render fades in the logos, moves the animation with load progress and advances the asset
 * manager. Once loading has finished and at least 1.5 seconds have passed, the shaders are checked
 * and runAfterLoading runs once with the elapsed milliseconds; dispose unloads only the logos and
 * frees the batch.
 */
package com.valdedor.loading.gui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.ShaderProgramLoader
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.valdedor.utils.Utils
import com.valdedor.utils.animation.AnimationData
import com.valdedor.utils.animation.AnimationLoader
import com.valdedor.utils.animation.AnimationPlayer
import kotlin.math.min

class LoadingScreen(private val runAfterLoading: (lastAssetManagerDuration: Long) -> Unit) : Screen {
    /**
     * Logo opacity, raised by the frame time on each render and capped at 1, so the fade-in lasts
     * about one second.
     */
    private var alpha = 0f
    /**
     * Makes sure runAfterLoading runs once, even though render keeps being called after loading
     * has completed.
     */
    private var hasBeenRunAfterLoadingExecuted = false
    /**
     * Seconds accumulated from render's delta; readable from outside, changed only here.
     */
    var totalTime = 0f
        private set
    /**
     * Seconds the screen stays up even when the assets finish sooner.
     */
    private val minimumLoadingTime = 1.5f

    private val batch = SpriteBatch()

    private var firstRenderIteration = true

    /**
     * scale is copied to the animation player, and offset becomes its y position.
     */
    data class LoadingAnimationData(val filename: String, val scale: Float = 1f, val offset: Float = 50f)

    /**
     * Candidates for the intro animation; one is picked at random per construction, and show later
     * queues all of them.
     */
    private val introRobberAnimationFilenames = listOf(
        LoadingAnimationData("robber/all.scml", 0.35f),
        LoadingAnimationData("robber_get_away_vehicle/all.scml", 0.3f),
        LoadingAnimationData("robber_leader/all.scml", 1f),
        LoadingAnimationData("drummer/all.scml", 1f),
        LoadingAnimationData("mummy/all.scml", 1f),
        )

    private val moldiyLogo: Texture
    private val pilzschafLogo: Texture
    private val saaslonLogo: Texture

    private val animation: AnimationPlayer
    init {
        val assetManager = Utils.assetManager
        val fileResolver = assetManager.fileHandleResolver

        // The AnimationData loader has to be registered before the .scml file is queued, otherwise
        // the asset manager has no loader for that type.
        assetManager.setLoader(AnimationData::class.java, AnimationLoader(fileResolver))
        val introAnimation = introRobberAnimationFilenames.random()
        assetManager.load(introAnimation.filename, AnimationData::class.java)

        assetManager.load("moldiy_logo.png", Texture::class.java)
        assetManager.load("pilzschaf_logo.png", Texture::class.java)
        assetManager.load("saaslon_logo.png", Texture::class.java)

        // Blocks until the logos and the chosen animation are loaded, so they are ready for the
        // first frame.
        assetManager.finishLoading()
        moldiyLogo = assetManager.get("moldiy_logo.png")
        pilzschafLogo = assetManager.get("pilzschaf_logo.png")
        saaslonLogo = assetManager.get("saaslon_logo.png")

        animation = AnimationPlayer(introAnimation.filename)
        animation.scale = introAnimation.scale
        animation.y = introAnimation.offset
    }

    /**
     * Exits the application when a loaded shader failed to compile, printing its compile log
     * first.
     */
    private fun assertShaderLoaded(manager: AssetManager, name: String) {
        val shaderProgram: ShaderProgram = manager.get(name)
        if (!shaderProgram.isCompiled) {
            println("Error while loading shader $name ${shaderProgram.log}")
            Gdx.app.exit()
        }
    }

    override fun show() {
        val assetManager = Utils.assetManager
        // Only queues the loads; the actual loading happens in steps from render through
        // assetManager.update().
        assetManager.load("fire_skin.pack", TextureAtlas::class.java)
        assetManager.load("fire_skin_gold.pack", TextureAtlas::class.java)
        assetManager.load("water_skin.pack", TextureAtlas::class.java)
        assetManager.load("water_skin_gold.pack", TextureAtlas::class.java)
        assetManager.load("rainbow_skin.atlas", TextureAtlas::class.java)
        assetManager.load("electric_skin.atlas", TextureAtlas::class.java)
        assetManager.load("electric_gold_skin.atlas", TextureAtlas::class.java)
        assetManager.load("cyborg_skin.atlas", TextureAtlas::class.java)
        assetManager.load("cyborg_gold_skin.atlas", TextureAtlas::class.java)

        assetManager.load("building_placed_smoke_animation.pack", TextureAtlas::class.java)
        assetManager.load("offer_rarity_frame_very_rare/offer_rarity_frame_very_rare.atlas", TextureAtlas::class.java)
        assetManager.load("confetti_animation.atlas", TextureAtlas::class.java)
        assetManager.load("grassTiledMap.atlas", TextureAtlas::class.java)

        // Queues every intro candidate again, including the one already loaded in the constructor;
        // libGDX's AssetManager counts a repeated load of a loaded asset as an extra reference
        // instead of reading it twice.
        introRobberAnimationFilenames.forEach { assetManager.load(it.filename, AnimationData::class.java) }
        assetManager.load("treasure/all.scml", AnimationData::class.java)
        assetManager.load("buildings/paper_roll_cannon/all.scml", AnimationData::class.java)

        // Registered before the shader files are queued; given a .vert path, ShaderProgramLoader
        // also reads the .frag file of the same name.
        val shaderProgramLoader = ShaderProgramLoader(assetManager.fileHandleResolver)
        assetManager.setLoader(ShaderProgram::class.java, shaderProgramLoader)
        assetManager.load("shaders/glitch.vert", ShaderProgram::class.java)
        assetManager.load("shaders/glitch2.vert", ShaderProgram::class.java)
        assetManager.load("shaders/glitch3.vert", ShaderProgram::class.java)
        assetManager.load("shaders/glitch4.vert", ShaderProgram::class.java)
        assetManager.load("shaders/glitch5.vert", ShaderProgram::class.java)
        assetManager.load("shaders/gold.vert", ShaderProgram::class.java)
        assetManager.load("shaders/vignette.vert", ShaderProgram::class.java)
        assetManager.load("shaders/inversion.vert", ShaderProgram::class.java)
        assetManager.load("shaders/reward.vert", ShaderProgram::class.java)
        assetManager.load("shaders/enchanted.vert", ShaderProgram::class.java)

        assetManager.load("atlas/packed_assets_general.atlas", TextureAtlas::class.java)
        assetManager.load("atlas/packed_assets_credit.atlas", TextureAtlas::class.java)
        assetManager.load("atlas/packed_assets_tutorial.atlas", TextureAtlas::class.java)

        // Ranges are inclusive, so this queues nine files, tear_0 to tear_8.
        for (i in 0..8) {
            assetManager.load("sounds/tear_$i.mp3", Sound::class.java)
        }
        // Eight files, english_voice_0 to english_voice_7.
        for (i in 0..7) {
            assetManager.load("sounds/english_voice_$i.mp3", Sound::class.java)
        }
        assetManager.load("sounds/glitchy_upgrade_voice_4.mp3", Sound::class.java)
        assetManager.load("sounds/twinkle_sound.mp3", Sound::class.java)
        assetManager.load("sounds/buy_sound.mp3", Sound::class.java)
        assetManager.load("sounds/buy_not_working.mp3", Sound::class.java)
        assetManager.load("sounds/button_open_sound.mp3", Sound::class.java)
        assetManager.load("sounds/button_close_sound.mp3", Sound::class.java)
        assetManager.load("sounds/select_sound.mp3", Sound::class.java)
        for (i in 0..7) {
            assetManager.load("sounds/glitch_sounds/glitch_${i}.mp3", Sound::class.java)
        }
        assetManager.load("sounds/glitch_sounds/long_glitch.mp3", Sound::class.java)
        assetManager.load("sounds/offline_money_reward_jingle.mp3", Sound::class.java)
        assetManager.load("sounds/building_placed.mp3", Sound::class.java)

        assetManager.load("sounds/paper_gun/shoot.mp3", Sound::class.java)
        assetManager.load("sounds/paper_roll_cannon_of_doom/shoot.mp3", Sound::class.java)

        assetManager.load("robber/steps.mp3", Sound::class.java)
        assetManager.load("sounds/treasure_first_damage.mp3", Sound::class.java)
        assetManager.load("sounds/switch_to_intense.mp3", Sound::class.java)
        assetManager.load("sounds/switch_to_gold_rush.mp3", Sound::class.java)

        // Three files, death0 to death2.
        for (i in 0..2) {
            assetManager.load("robber/death$i.mp3", Sound::class.java)
        }
        assetManager.load("robber_leader/death0.mp3", Sound::class.java)
        assetManager.load("robber_get_away_vehicle/death0.mp3", Sound::class.java)
    }

    override fun render(delta: Float) {
        if (firstRenderIteration) {
            firstRenderIteration = false
        }

        Gdx.gl20.glClearColor(0.0f, 0.0f, 0.0f, 1f)
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT)

        batch.begin()
        batch.enableBlending()

        // Uses Gdx.graphics.deltaTime for the fade, while totalTime below uses the delta
        // parameter.
        alpha += Gdx.graphics.deltaTime
        if (alpha >= 1f) {
            alpha = 1f
        }
        batch.setColor(1f, 1f, 1f, alpha)

        // Each logo is a square a third of the screen height, shrunk to the screen width on narrow
        // screens: 1080x1920 gives 640, 400x1920 gives 400.
        val defaultSize = Gdx.graphics.height.toFloat() / 3f

        val size = min(Gdx.graphics.width.toFloat(), defaultSize)

        val x = (Gdx.graphics.width - size) / 2f
        // Centers the column of three squares vertically; with height 1920 and size 640 this is 0,
        // so the logos are drawn at y 1280, 640 and 0 from top to bottom.
        val heightPosition = (Gdx.graphics.height - size * 3f) / 2f

        var y = heightPosition + size * 2
        batch.draw(moldiyLogo, x, y, size, size)
        y -= size
        batch.draw(pilzschafLogo, x, y, size, size)
        y -= size
        batch.draw(saaslonLogo, x, y, size, size)

        // The intro animation moves across the screen with the loading progress
        animation.x = Utils.assetManager.progress * Gdx.graphics.width
        animation.update(Gdx.graphics.deltaTime)
        animation.draw(batch)

        batch.end()

        totalTime += delta

        // update() loads the next part of the queue and returns true only once everything queued
        // is loaded; both conditions must hold, so a fast load still keeps the screen up for 1.5
        // seconds.
        if (Utils.assetManager.update() && totalTime >= minimumLoadingTime) {
            if(!hasBeenRunAfterLoadingExecuted) {
                val assetManager = Utils.assetManager
                // Checked only here, since get can return a shader only after the queue has
                // finished loading it.
                assertShaderLoaded(assetManager, "shaders/inversion.vert")
                assertShaderLoaded(assetManager, "shaders/glitch.vert")
                assertShaderLoaded(assetManager, "shaders/glitch2.vert")
                assertShaderLoaded(assetManager, "shaders/glitch3.vert")
                assertShaderLoaded(assetManager, "shaders/glitch4.vert")
                assertShaderLoaded(assetManager, "shaders/glitch5.vert")
                assertShaderLoaded(assetManager, "shaders/gold.vert")
                assertShaderLoaded(assetManager, "shaders/vignette.vert")
                assertShaderLoaded(assetManager, "shaders/enchanted.vert")
                assertShaderLoaded(assetManager, "shaders/reward.vert")
                hasBeenRunAfterLoadingExecuted = true
                // For example, 1.7534 seconds of total time passes 1753; toLong drops the fraction
                // of a millisecond.
                runAfterLoading((totalTime * 1000).toLong())
            }
        }
    }

    override fun dispose() {
        val assetManager = Utils.assetManager
        // Only the logos are unloaded; the assets queued in show stay in the shared asset manager
        // for the rest of the game.
        assetManager.unload("moldiy_logo.png")
        assetManager.unload("pilzschaf_logo.png")
        assetManager.unload("saaslon_logo.png")
        assetManager.finishLoading()
        batch.dispose()
    }

    override fun resize(width: Int, height: Int) {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun hide() {
    }
}

/*
 * Builds one ValdeDor on first use of game, after replacing the libGDX globals with dynamic
 * proxies. GL, graphics and application answer every call with null, or with a zero of a primitive
 * return type, except for the calls handled explicitly. Preferences are cached by name as files in
 * one temporary directory, so every lookup of a name returns the same object. world forces game
 * first and then builds a world holding the money and upgrade systems.
 */
package com.valdedor

import com.badlogic.gdx.Application
import com.badlogic.gdx.Files.FileType
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.utils.GdxNativesLoader
import com.github.quillraven.fleks.configureWorld
import com.valdedor.global.systems.money.MoneySystem
import com.valdedor.scene2d_rx.ui.options.RXOptions
import com.valdedor.tycoon.systems.UpgradeSystem
import com.valdedor.utils.MockPurchaseManager
import com.valdedor.utils.Utils
import com.valdedor.utils.ad.AdProviderStub
import com.valdedor.utils.appmargin.AppMarginProviderStub
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.IntBuffer

/** The real ValdeDor with its GameModel, without a window: GL calls do nothing, preferences are files in a temp dir. */
object TestGame {
    private val dir: File = kotlin.io.path.createTempDirectory("prefs").toFile()
    private val prefs = HashMap<String, Preferences>()

    /**
     * Implements interface T with a proxy whose answer lambda chooses each result. When it yields
     * null, an int, boolean, float or long return type gets 0 or false instead, since returning
     * null there would fail unboxing; any other type gets null.
     */
    inline fun <reified T> fake(crossinline answer: (Method, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
            answer(m, a) ?: mapOf(Int::class.java to 0, Boolean::class.java to false, Float::class.java to 0f, Long::class.java to 0L)[m.returnType]
        } as T

    fun preferences(name: String): Preferences = prefs.getOrPut(name) { Lwjgl3Preferences(Lwjgl3FileHandle(File(dir, name), FileType.Absolute)) }

    val game: ValdeDor by lazy {
        GdxNativesLoader.load()
        Gdx.files = Lwjgl3Files()
        // shaders are created, compiled and linked, with no uniforms or attributes
        Gdx.gl = fake<GL20> { m, a ->
            if (m.name == "glGetShaderiv" || m.name == "glGetProgramiv")
                (a!![2] as IntBuffer).put(0, if (a[1] == GL20.GL_COMPILE_STATUS || a[1] == GL20.GL_LINK_STATUS) 1 else 0)
            // Creating a shader or program returns handle 1 rather than the default 0, which GL
            // uses to report a failed create.
            if (m.name == "glCreateShader" || m.name == "glCreateProgram") 1 else null
        }
        Gdx.gl20 = Gdx.gl
        Gdx.graphics = fake<Graphics>()
        val game = ValdeDor(AdProviderStub(), MockPurchaseManager(), AppMarginProviderStub())
        // Gdx.app is set after the game exists so that getApplicationListener can return it;
        // getPreferences goes through the cache above.
        Gdx.app = fake<Application> { m, a ->
            when (m.name) {
                "getApplicationListener" -> game
                "getType" -> Application.ApplicationType.Desktop
                "getPreferences" -> preferences(a!![0] as String)
                else -> null
            }
        }
        Utils.initAssetManager()
        RXOptions.batch = fake()
        // isAccessible lets the declared gameModel field be written directly. Every test in this
        // JVM shares the one GameModel set here, because game is lazy.
        ValdeDor::class.java.getDeclaredField("gameModel").apply { isAccessible = true }.set(game, GameModel())
        game
    }

    /** The money and upgrade systems, registered as the game registers them. */
    val world by lazy { game; configureWorld { systems { add(MoneySystem); add(UpgradeSystem()) } } }
}

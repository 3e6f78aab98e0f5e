/*
 * Writes a one-image .scml whose object moves x from 0 at 0 ms to 100 at 500 ms, loads it through
 * AnimationLoader into AnimationPlayer, and draws it twice into a proxy Batch. The proxy records
 * each texture and its first vertex x, and the test compares the two draws.
 */
package com.valdedor.utils.animation

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.GdxNativesLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.file.Files
import javax.imageio.ImageIO

/** An .scml file loads through [AnimationLoader], advances in [AnimationPlayer] and draws its image; no GPU (GL calls do nothing). */
class SpriterAnimationTest {

    /**
     * A Java proxy that returns null for a primitive return type throws, so int, boolean and float
     * methods fall back to 0, false or 0f.
     */
    private inline fun <reified T> fake(crossinline answer: (Method, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
            answer(m, a) ?: mapOf(Int::class.java to 0, Boolean::class.java to false, Float::class.java to 0f)[m.returnType]
        } as T

    @Test
    fun scmlLoadsAdvancesAndDraws() {
        GdxNativesLoader.load()
        Gdx.files = Lwjgl3Files()
        Gdx.gl = fake<GL20>()
        Gdx.graphics = fake<Graphics>()
        val dir = Files.createTempDirectory("scml").toFile()
        // The blank 8 x 4 image gives the texture width checked below.
        ImageIO.write(BufferedImage(8, 4, BufferedImage.TYPE_INT_ARGB), "png", File(dir, "a.png"))
        val scml = File(dir, "a.scml")
        scml.writeText("""<spriter_data scml_version="1.0" generator="BrashMonkey Spriter" generator_version="r11"><folder id="0"><file id="0" name="a.png" width="8" height="4"/></folder>
            <entity id="0" name="e"><animation id="0" name="walk" length="1000"><mainline><key id="0"><object_ref id="0" timeline="0" key="0" z_index="0"/></key></mainline>
            <timeline id="0" name="a"><key id="0"><object folder="0" file="0" x="0"/></key><key id="1" time="500"><object folder="0" file="0" x="100"/></key></timeline>
            </animation></entity></spriter_data>""")

        // loadSync is called directly on a fresh AssetManager with no parameters, with image paths
        // resolved through Gdx.files.internal.
        val player = AnimationPlayer(AnimationLoader(Gdx.files::internal).loadSync(AssetManager(), scml.path, Gdx.files.internal(scml.path), null))
        val drawn = mutableListOf<Pair<Texture, Float>>()
        // getColor answers white because the proxy would otherwise return null for an object. Only
        // draw overloads that take a vertex array are recorded.
        val batch = fake<Batch> { m, a ->
            if (m.name == "getColor") Color.WHITE
            else if (m.name == "draw" && a!![1] is FloatArray) drawn.add(a[0] as Texture to (a[1] as FloatArray)[0])
            else null
        }

        player.update(0f)
        player.draw(batch)
        player.update(0.25f)
        player.draw(batch)

        // Each draw call draws the single object once.
        assertEquals(2, drawn.size)
        assertEquals(8, drawn[0].first.width)
        // 0.25 s runs 15 steps of 15 ms: the object is drawn at 210 ms of 500, moving from x 0 to 100.
        assertEquals(42f, drawn[1].second - drawn[0].second, 1f)
    }
}

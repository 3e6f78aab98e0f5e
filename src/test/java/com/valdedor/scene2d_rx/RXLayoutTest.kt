/*
 * Tests the RX UI framework without a window. A class-level setup installs proxy fakes for GL,
 * graphics and the application, with a 1000 x 2000 screen. Each test then builds elements, calls
 * reInit, and reads the sizes, positions, text or scroll bounds that result.
 */
package com.valdedor.scene2d_rx

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.GdxNativesLoader
import com.valdedor.TestGame.fake
import com.valdedor.scene2d_rx.ui.css.CssValidator
import com.valdedor.scene2d_rx.ui.css.height
import com.valdedor.scene2d_rx.ui.css.pct
import com.valdedor.scene2d_rx.ui.css.px
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.css.vh
import com.valdedor.scene2d_rx.ui.css.vw
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import com.valdedor.utils.FontSizeHandler
import com.valdedor.utils.LanguageCodeTranslator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.nio.IntBuffer

/** The RX framework on a 1000 x 2000 screen, without a window: GL calls do nothing, fonts have no glyphs. */
class RXLayoutTest {
    companion object {
        @BeforeClass @JvmStatic
        fun screen() {
            // The native library is needed for the Pixmap behind the label test's font texture.
            GdxNativesLoader.load()
            Gdx.gl = fake<GL20> { m, a ->
                if (m.name == "glGetShaderiv" || m.name == "glGetProgramiv")
                    (a!![2] as IntBuffer).put(0, if (a[1] == GL20.GL_COMPILE_STATUS || a[1] == GL20.GL_LINK_STATUS) 1 else 0)
                // libGDX treats a zero shader handle as a failed creation, so creation calls
                // return 1.
                if (m.name == "glCreateShader" || m.name == "glCreateProgram") 1 else null
            }
            Gdx.gl20 = Gdx.gl
            // Only getWidth and getHeight answer; every other graphics call gets null from the
            // map.
            Gdx.graphics = fake<Graphics> { m, _ -> mapOf("getWidth" to 1000, "getHeight" to 2000)[m.name] }
            Gdx.app = fake<Application>()
        }
    }

    /** Units against the 400 x 300 root and the screen; the root centres its column of children. */
    @Test
    fun unitsSizesMarginsAndAlignment() {
        lateinit var a: Div
        lateinit var b: Div
        val root = Div {
            css { mobile { width = 400.px; height = 300.px; align = Align.center } }
            // Worked sizes: 50 pct of 400 is 200, 25 pct of the height 300 is 75, 10 vw of 1000 is
            // 100, and 5 vh of 2000 is 100.
            a = div { css { mobile { width = 50.pct; height = 25.pct.height; marginLeft = 10.px; marginTop = 20.px } } }
            b = div { css { mobile { width = 10.vw; height = 5.vh } } }
        }
        root.reInit()
        CssValidator.clear()
        CssValidator.validateTree(root)

        // 54 of a 1080 reference is 5 percent, which is 50 on the 1000-wide screen.
        assertEquals(50f, (PixelProperty(54f) relativeTo PixelProperty(1080f))(), 0.01f)
        assertEquals(listOf(200f, 75f, 10f, 20f), listOf(a.width, a.height, a.marginLeft, a.marginTop))
        assertEquals(listOf(100f, 100f), listOf(b.width, b.height))
        // column 20 + 75 + 100 high, centred: 52.5 free below and above
        assertEquals(listOf(95f, 152.5f, 150f, 52.5f), listOf(a.x, a.y, b.x, b.y))
    }

    @Test
    fun labelTranslatesCodes() {
        val label = RXLabel(object : FontSizeHandler {
            override fun getSizedBitmapFont(size: Int) = BitmapFont(
                BitmapFont.BitmapFontData(), com.badlogic.gdx.utils.Array.with(TextureRegion(Texture(Pixmap(1, 1, Pixmap.Format.RGBA8888)))), true)
        })
        label.appendCode("greeting")
        label.appendText(", Bob")
        // The code is translated only here; the appended text passes through unchanged.
        label.compileTextCode(object : LanguageCodeTranslator {
            override fun translateCodeToText(code: String) = "[$code]"
        })
        assertEquals("[greeting], Bob", label.text.toString())
    }

    /** A widget larger than the pane can scroll by the difference; pulled or set past an edge, it returns to it. */
    @Test
    fun scrollPaneBounds() {
        val pane = RXScrollPane()
        pane.reInit()
        pane.setSize(300f, 600f)
        pane.widget = Div().apply { setSize(500f, 800f) }
        // Worked bounds: right is 300 - 500 = -200, and bottom is 800 - 600 = 200.
        assertEquals(listOf(-200f, 200f), listOf(pane.bounds.right, pane.bounds.bottom))

        pane.setVisualAmountX(-50f)
        assertTrue(pane.bounds.isWidgetLeftInbounds)
        pane.act(0.1f)
        assertEquals(0f, pane.widgetX, 0f)

        // Set by code past the bottom edge, the slow return starts where the widget was set.
        pane.total_Time = 10f
        pane.setVisualAmountY(250f)
        pane.act(0.1f)
        // A value between the bound 200 and the set 250 shows the widget moving back after 0.1 s
        // rather than jumping.
        assertTrue(pane.widgetY in 200f..250f)
    }
}

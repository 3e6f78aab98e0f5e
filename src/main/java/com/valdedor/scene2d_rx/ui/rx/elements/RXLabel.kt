package com.valdedor.scene2d_rx.ui.rx.elements

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.BitmapFontCache
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.StringBuilder
import com.valdedor.scene2d_rx.ui.css.CssValidator
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.utils.FontSizeHandler
import com.valdedor.utils.LanguageCodeTranslator

open class RXLabel(
    var fontSizeHandler: FontSizeHandler
) : RXActor(), LanguageCodeActor {

    var fontColor: Color? = null
        set(fontColor: Color?) {
            if (field != fontColor) field = fontColor
        }

    val layout = GlyphLayout()
    val text = StringBuilder()
    private lateinit var font: BitmapFont
    private var cache: BitmapFontCache? = null
    var start = 0
    var end = -1
    var labelAlign: Int = Align.center
        @JvmName("assignLabelAlign") set
    var lineAlign: Int = Align.center
    private var ellipsis: String? = null
    private var intValue = Int.MIN_VALUE
    private var needsFontALayout = true

    var wrap = false
        @JvmName("assignWrap") set(wrap) {
            if (this.wrap != wrap) {
                field = wrap
                validateLabel()
            }
        }

    var fontSize: Int = 100
        set(value) {
            if (field != value) {
                field = value
                needsFontALayout = true
            }
            validateLabel()
        }

    private val reductionAmount = 4

    private var fontScaleChanged = true
    var fontScaleX = 1f
        set(fontScaleX) {
            field = fontScaleX
            fontScaleChanged = true
            validateLabel()
        }
    var fontScaleY = 1f
        set(fontScaleY) {
            field = fontScaleY
            fontScaleChanged = true
            validateLabel()
        }

    private val stringArray = Array<String>()
    private val stringBuilder = StringBuilder()

    /**
     * Appends plain text to the label.
     */
    fun appendText(text: String) {
        stringArray.add(text)
        compileTextCode()
    }

    /**
     * Appends a language code, stored with a `§` prefix and translated when the text is compiled.
     *
     * @param[code] Text code to append (without `§` character prefix).
     */
    fun appendCode(code: String) {
        stringArray.add("§$code")
        compileTextCode()
    }

    override fun compileTextCode(languageCodeTranslator: LanguageCodeTranslator) {
        stringBuilder.clear()
        stringArray.forEach {
            if (it.startsWith("§")) {
                val code = it.replace("§", "").trim()
                stringBuilder.append(languageCodeTranslator.translateCodeToText(code))
            } else {
                stringBuilder.append(it)
            }
        }
        setText(stringBuilder.toString())
    }

    /**
     * Removes all appended text and codes and recompiles the label's text.
     */
    fun clearTextCode(): RXLabel {
        stringArray.clear()
        compileTextCode()
        return this
    }

    /**
     * Sets the label's text to an integer value. Returns false if the value is unchanged.
     */
    fun setText(value: Int): Boolean {
        if (intValue == value) return false
        text.clear()
        text.append(value)
        intValue = value

        if(css().fontSize is FitProperty) {
            CssValidator.validateProperty(this, PropertyName.FONT_SIZE)
        }

        validateLabel()
        return true
    }

    /**
     * Sets the label's text
     */
    fun setText(newText: CharSequence?) {
        if (newText == null) {
            if (text.isEmpty()) return
            text.clear()
        } else {
            if (newText is StringBuilder) {
                if (text.equals(newText)) return // Avoid unnecessary invalidation.
                text.clear()
                text.append(newText)
            } else {
                if (textEquals(newText)) return // Avoid unnecessary invalidation.
                text.clear()
                text.append(newText)
            }
        }
        intValue = Int.MIN_VALUE // Invalidate int optimization.

        if(css().fontSize is FitProperty) {
            CssValidator.validateProperty(this, PropertyName.FONT_SIZE)
        }

        validateLabel()
    }

    fun textEquals(other: CharSequence): Boolean {
        val length = text.length
        val chars = text.chars
        if (length != other.length) return false
        for (i in 0 until length) {
            if (chars[i] != other[i]) return false
        }
        return true
    }

    fun validateLabel() {
        fontScaleChanged = true
        if (needsFontALayout) {
            needsFontALayout = false
            font = fontSizeHandler.getSizedBitmapFont(fontSize)

            cache?.clear()
            cache = font.newFontCache()
        }
        val cache = this.cache!!
        val font = cache.font

        val oldScaleX = font.scaleX
        val oldScaleY = font.scaleY
        if (fontScaleChanged) font.data.setScale(fontScaleX, fontScaleY)

        var width = this.width
        val height = this.height
        // Wrapping is only used when no ellipsis is set.
        val wrap = this.wrap && ellipsis == null
        val textX: Float
        val textHeight: Float

        if (wrap || text.indexOf("\n") != -1) {
            layout.setText(
                font,
                text,
                0,
                text.length,
                Color.WHITE,
                width,
                lineAlign,
                wrap,
                ellipsis
            )
            val textWidth = layout.width
            textHeight = layout.height
            if (labelAlign and Align.left == 0) {
                val x = width - textWidth
                textX = if (labelAlign and Align.right == 0) x / 2 else x
            } else {
                textX = 0f
            }
            width = textWidth
        } else {
            textHeight = font.data.capHeight
            textX = 0f
        }
        var textY: Float
        if (labelAlign and Align.top != 0) {
            textY = if (font.isFlipped) 0f else height - textHeight
            textY += font.descent
        } else if (labelAlign and Align.bottom != 0) {
            textY = if (font.isFlipped) height - textHeight else 0f
            textY -= font.descent
        } else {
            // Center
            textY = (height - textHeight) / 2
        }
        if (!font.isFlipped) textY += textHeight
        val texture: Texture = font.getRegion().getTexture()
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)

        layout.setText(font, text, 0, text.length, Color.WHITE, width, lineAlign, wrap, ellipsis)
        cache.setText(layout, textX, textY)

        if (fontScaleChanged) font.data.setScale(oldScaleX, oldScaleY)
        fontScaleChanged = false
    }

    override fun reset() {
        this.clearTextCode()
        super.reset()
        fontColor = Color.WHITE
        touchable = Touchable.disabled
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        val originX = this.x
        val originY = this.y
        this.x += this.marginLeft
        this.y += this.marginBottom

        val color = temp.set(this.color)
        color.a *= parentAlpha
        val fontColor = this.fontColor
        if (fontColor != null) color.mul(fontColor)
        cache!!.tint(color)
        cache!!.setPosition(x, y)
        var end = this.end
        val n = if (cache!!.vertices != null) cache!!.vertices.size / 20 else 0
        if (end < 0 || end > n) end = n

        // Use per-character culling if whole label isn't visible.
        if (start <= 0 && end >= n)
            cache!!.draw(batch)
        else
            cache!!.draw(batch, start, end)
        x = originX
        y = originY
    }

    /**
     * Aligns the text within the label actor's size, and aligns the overall text to the left, center, or right.
     */
    fun setLabelAlign(labelAlign: Int) {
        this.labelAlign = labelAlign
        validateLabel()
    }

    fun setWrap(wrap: Boolean) {
        this.wrap = wrap
    }

    var alignment: Int
        get() = labelAlign
        @JvmName("assignAlignment") set(value) = setAlignment(value)

    fun setAlignment(alignment: Int) {
        setAlignment(alignment, alignment)
    }

    /**
     * Aligns the label within the actor's size, and aligns the text to the left, center, or right.
     *
     * To align the text within the actor's size, use [com.badlogic.gdx.utils.Align.left], [com.badlogic.gdx.utils.Align.center],
     * [com.badlogic.gdx.utils.Align.right], [com.badlogic.gdx.utils.Align.top], [com.badlogic.gdx.utils.Align.bottom], [com.badlogic.gdx.utils.Align.topLeft],
     * [com.badlogic.gdx.utils.Align.topRight], [com.badlogic.gdx.utils.Align.bottomLeft], [com.badlogic.gdx.utils.Align.bottomRight]. Example: labelAlign = right |
     * bottom will align the text to be on the bottom right corner of the label. labelAlign = center will center the text on the
     * label.
     *
     * To align the text lines left, [Align.center], or [Align.right], always center the actor using [Align.center], but use
     * lineAlign = [Align.left], [Align.center], or [Align.right]. Use lineAlign = [Align.center] to use the CSS style of
     * centering text lines within the actor's size. Use lineAlign = [Align.left] to position the wrapped lines at the left
     * of the label. Use lineAlign = [Align.right] to position the wrapped lines at the right of the label.
     *
     * @param[labelAlign] The label alignment. Must be [com.badlogic.gdx.utils.Align.center], [com.badlogic.gdx.utils.Align.top],
     * [com.badlogic.gdx.utils.Align.bottom], [com.badlogic.gdx.utils.Align.left], [com.badlogic.gdx.utils.Align.right], [com.badlogic.gdx.utils.Align.topLeft],
     * [com.badlogic.gdx.utils.Align.topRight], [com.badlogic.gdx.utils.Align.bottomLeft], or [com.badlogic.gdx.utils.Align.bottomRight].
     * @param[lineAlign]  Aligns each line of multiline text to the left, [Align.center], or [Align.right].
     */
    fun setAlignment(labelAlign: Int, lineAlign: Int) {
        this.labelAlign = labelAlign
        this.lineAlign = when {
            lineAlign and Align.left != 0   -> Align.left
            lineAlign and Align.right == 0  -> Align.center
            else                            -> Align.right
        }
        validateLabel()
    }

    /**
     * Sets font scale for x and y axes
     */
    fun setFontScale(fontScale: Float) {
        setFontScale(fontScale, fontScale)
    }

    /**
     * Sets font scale for x and y axes
     */
    fun setFontScale(fontScaleX: Float, fontScaleY: Float) {
        fontScaleChanged = true
        this.fontScaleX = fontScaleX
        this.fontScaleY = fontScaleY
        validateLabel()
    }

    /**
     * When non-null the text will be truncated with this string.
     */
    fun setEllipsis(ellipsis: String?) {
        this.ellipsis = ellipsis
        validateLabel()
    }

    /**
     * When true the text will be truncated with "...". This will not replace the true text, only get rendered as truncated.
     */
    fun setEllipsis(ellipsis: Boolean) {
        this.ellipsis = if (ellipsis) {
            "..."
        } else {
            null
        }
        validateLabel()
    }

    override fun toString(): String {
        val name = name
        if (name != null) return name
        var className = javaClass.name
        val dotIndex = className.lastIndexOf('.')
        if (dotIndex != -1) className = className.substring(dotIndex + 1)
        return (if (className.indexOf(
                '$'
            ) != -1
        ) "Label " else "") + className + ": " + text
    }

    protected val bitmapFontCache: BitmapFontCache?
        get() = cache

    companion object {
        private val temp = Color()
    }
}

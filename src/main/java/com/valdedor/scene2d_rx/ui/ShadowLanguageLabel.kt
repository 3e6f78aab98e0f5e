/*
 * Builds a label's text from an ordered list of plain pieces and language codes, resolving the
 * codes through a LanguageCodeTranslator each time the text is compiled.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Array
import com.valdedor.scene2d_rx.ui.rx.elements.LanguageCodeActor
import com.valdedor.utils.LanguageCodeTranslator

open class ShadowLanguageLabel(style: Label.LabelStyle) : ShadowLabel("", style), LanguageCodeActor {

    private val stringArray = Array<String>()
    private val stringBuilder = StringBuilder()

    fun appendText(text: String) {
        stringArray.add(text)
        compileTextCode()
    }

    fun appendCode(code: String) {
        stringArray.add("§$code")
        compileTextCode()
    }


    override fun compileTextCode(languageCodeTranslator: LanguageCodeTranslator) {
        stringBuilder.clear()

        // Entries starting with § are language codes that get translated
        stringArray.forEach {
            if (it.startsWith("§")) {
                // Every § is stripped and the rest trimmed, so the entry "§ menu " is translated
                // as "menu".
                val code = it.replace("§", "").trim()
                stringBuilder.append(languageCodeTranslator.translateCodeToText(code))
            } else {
                stringBuilder.append(it)
            }
        }
        setText(stringBuilder.toString())
    }

    /**
     * Only the stored pieces are dropped; the shown text stays until the next compile.
     */
    fun clearTextCode() {
        stringArray.clear()
    }
}

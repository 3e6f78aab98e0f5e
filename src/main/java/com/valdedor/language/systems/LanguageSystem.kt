/*
 * Keeps the strings of one language in memory and turns text codes into that language's text.
 * loadLanguage replaces every entry from an internal UTF-8 properties file named after the chosen
 * language, then sets TPTModel.selectedLanguage, whose listener registered at initialization
 * recompiles all text codes on RXStage. translateCodeToText answers lookups from the same
 * Properties object.
 */
package com.valdedor.language.systems

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.valdedor.TPTModel
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.utils.LanguageCodeTranslator
import com.valdedor.utils.Utils
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Locale
import java.util.Properties

@AutoLoad
object LanguageSystem : IntervalSystem(), LanguageCodeTranslator {
    /**
     * Each constant's flag region is requested through Utils.assetManager when the enum class is
     * first initialized.
     */
    enum class Language(val flagTexture: TextureRegion) {
        English(Utils.assetManager.getAsyncAtlasRegion("english")),
        French(Utils.assetManager.getAsyncAtlasRegion("french")),
        Spanish(Utils.assetManager.getAsyncAtlasRegion("spanish")),
        German(Utils.assetManager.getAsyncAtlasRegion("german")),
        Portuguese(Utils.assetManager.getAsyncAtlasRegion("portuguese")),
        Italian(Utils.assetManager.getAsyncAtlasRegion("italian")),
        Russian(Utils.assetManager.getAsyncAtlasRegion("russian")),
        Indonesian(Utils.assetManager.getAsyncAtlasRegion("indonesian")),
        Vietnamese(Utils.assetManager.getAsyncAtlasRegion("vietnamese"))
    }

    private val properties = Properties()

    init {
        // Recompile all displayed text codes whenever the selected language changes
        TPTModel.selectedLanguage.addListener {
            RXStage.compileAllTextCodes()
        }
    }

    fun loadLanguage(language: Language) {
        // Cleared first so that keys missing from the new file fall back to the code instead of
        // showing the previous language's text.
        properties.clear()

        // For example Language.German reads languages/german.properties; Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        val filename = "languages/${language.name.lowercase(Locale.ROOT)}.properties"
        val fileHandle = Gdx.files.internal(filename)
        InputStreamReader(fileHandle.read(), Charset.forName("UTF-8")).use { properties.load(it) }

        // Set only after the properties are loaded, so a recompile triggered by this change finds
        // the new strings.
        TPTModel.selectedLanguage.set(language)
    }

    override fun onTick() {
    }

    override fun translateCodeToText(code: String): String {
        // An unknown code comes back unchanged, so a missing entry shows the code itself.
        return properties.getProperty(code) ?: code
    }
}

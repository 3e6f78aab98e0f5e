/*
 * Implemented by actors whose text codes are compiled with a LanguageCodeTranslator, which
 * defaults to RXStage's global one.
 */
package com.valdedor.scene2d_rx.ui.rx.elements

import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.utils.LanguageCodeTranslator

interface LanguageCodeActor {

    fun compileTextCode(languageCodeTranslator: LanguageCodeTranslator = RXStage.globalLanguageCodeTranslator)

}

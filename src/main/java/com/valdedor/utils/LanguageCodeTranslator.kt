package com.valdedor.utils

/**
 * Maps text codes to displayed strings; DefaultLanguageCodeTranslator returns codes unchanged.
 */
interface LanguageCodeTranslator {
	/** Translates the given code in the specified language and return the translated text
	 * @param code of the text
	 * @return the text translated from the code
	 */
	fun translateCodeToText(code: String): String
}

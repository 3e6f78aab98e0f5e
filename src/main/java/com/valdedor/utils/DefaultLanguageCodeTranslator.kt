package com.valdedor.utils

/**
 * Identity translator: the displayed text is the code itself.
 */
object DefaultLanguageCodeTranslator : LanguageCodeTranslator {
	/**  Returns the given code unchanged
	 * @param code of the text
	 * @return the code itself
	 */
	override fun translateCodeToText(code: String): String {
		return code
	}
}

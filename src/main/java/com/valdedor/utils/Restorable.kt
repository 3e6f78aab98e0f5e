package com.valdedor.utils

/**
 * Interface which allows runtime type checking if a object has restorable defaults
 */
interface Restorable {
	/**
	 * Implement this if a object has defaults which need to be restored
	 */
	fun restoreDefaults()
}

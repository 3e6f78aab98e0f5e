package com.valdedor.utils

/**
 * Finds the first match by equals and returns null, not -1, when nothing matches.
 */
fun <T> Array<T>.indexOf(value: T): Int? {
	repeat(size) { index ->
		if (this[index] == value) return index
	}
	return null
}

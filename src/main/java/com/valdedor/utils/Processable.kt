package com.valdedor.utils

/**
 * Something updated each frame with the elapsed time.
 */
interface Processable {
	fun process(delta: Float)
}

package com.valdedor.utils

import kotlin.math.floor

/**
 * A grid of cells of cellWidth by cellHeight, starting at 0,0.
 */
class SimpleGrid(private val cellWidth: Int, private val cellHeight: Int) {

	/**
	 * Column and row of the cell holding x, y; e.g. cells of 100 give [1, 2] for 150, 230.
	 */
	fun getField(x: Float, y: Float): IntArray =
		intArrayOf(floor(x / cellWidth).toInt(), floor(y / cellHeight).toInt())
}

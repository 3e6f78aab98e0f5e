/*
 * The four screen directions.
 */
package com.valdedor.utils

enum class Direction {
	Up, Down, Left, Right
}

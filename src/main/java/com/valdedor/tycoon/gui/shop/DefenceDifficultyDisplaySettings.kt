/*
 * Maps a percentage to one of four levels, each with a display colour and a text key.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.graphics.Color

enum class DefenceDifficultyDisplaySettings(
		val color: Color,
		val textCode: String
) {
	Impossible(Color.RED, "difficulty.impossible"),
	Hard(Color.RED, "difficulty.hard"),
	Normal(Color.YELLOW, "difficulty.normal"),
	Easy(Color.valueOf("#1e4d2b"), "difficulty.easy");

	companion object {
		/**
		 * Upper bounds are inclusive: 80 gives Hard, 80.5 gives Normal and 111 gives Easy, and NaN
		 * also falls through to Easy.
		 */
		fun getDifficulty(percentage: Double): DefenceDifficultyDisplaySettings {
			return when {
				percentage <= 50 -> Impossible
				percentage <= 80 -> Hard
				percentage <= 110 -> Normal
				else -> Easy
			}
		}
	}

}

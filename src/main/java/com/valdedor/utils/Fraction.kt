package com.valdedor.utils

import kotlin.math.abs
import kotlin.math.roundToInt

@Suppress("kotlin:S6530")
class Fraction(decimal: Double) {
	companion object {

		/** if denom == 0 returns num else searches for the largest number that can be divided by num and denom
		 * @return the largest number that can divide both num and denom or num if denom == 0
		 */
		fun greatestCommonFactor(num: Int, denom: Int): Int {
			// Euclid's algorithm, e.g. (75, 100) -> (100, 75) -> (75, 25) -> (25, 0) gives 25.
			return if (denom != 0) greatestCommonFactor(denom, num % denom) else num
		}

		@JvmStatic
		fun main(args: Array<String>) {
			val fraction = Fraction(0.75)
			println(fraction)
		}
	}

	private val numerator: Int
	private val denominator: Int

	init {
		// Create a string representation of the decimal.
		val decimalStr = decimal.toString()
		// Get the number of decimal places and use it as the denominator
		// of a fraction having the decimal part's integer value as the numerator.
		// eg 0.75 -> 75/100
		val decimalPlaces = decimalStr.length - 1 - decimalStr.indexOf('.')
		var decimalValAsNumerator: Double = decimal
		var denominator = 1

		// Create the fraction corresponding to the decimal
		// Stops early when another digit would no longer fit in an Int.
		for (i in 0 until decimalPlaces) {
			if (denominator > Int.MAX_VALUE / 10 || abs(decimalValAsNumerator * 10) > Int.MAX_VALUE) break
			decimalValAsNumerator *= 10
			denominator *= 10
		}
		// Rounding removes the floating-point error left by the repeated multiplications by 10.
		val numerator = decimalValAsNumerator.roundToInt()

		// Now, reduce the fraction to its simplest form
		// using greatest common factor.
		val gcf = greatestCommonFactor(numerator, denominator)
		// Dividing both parts by the common factor reduces the fraction: 75/100 with factor 25
		// gives 3/4.
		this.numerator = numerator / gcf
		this.denominator = denominator / gcf
	}

	override fun toString(): String {
		return "$numerator/$denominator"
	}
}

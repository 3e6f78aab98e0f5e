/*
 * An ordered list of value pairs held as two parallel gdx Arrays, where index i of each array
 * forms one pair. The same pair may be stored more than once.
 */
package com.valdedor.utils

class DoubleSet<V1, V2> {
	private val array1 = com.badlogic.gdx.utils.Array<V1>()
	private val array2 = com.badlogic.gdx.utils.Array<V2>()

	fun put(v1: V1, v2: V2) {
		array1.add(v1)
		array2.add(v2)
	}

	fun remove(v1: V1, v2: V2, identity: Boolean = false) {
		var index = -1
		for (i in 0 until array1.size) {
			// With identity set, both values are compared by reference. Otherwise equals is used,
			// and only the first match is removed from both arrays, so the two arrays stay the
			// same length.
			val match = if (identity) array1[i] === v1 && array2[i] === v2 else array1[i] == v1 && array2[i] == v2
			if (match) {
				index = i
				break
			}
		}
		if (index == -1) return
		array1.removeIndex(index)
		array2.removeIndex(index)
	}

	fun contains(v1: V1, v2: V2, identity: Boolean = false): Boolean {
		repeat(array1.size) { i ->
			if (v1 == array1[i] && array2[i] == v2) {
				return true
			}
		}
		return false
	}

	fun clear() {
		array1.clear()
		array2.clear()
	}
}

/*
 * A gdx Array addressed with indices shifted by offset. With offset 5, element 0 is read as
 * get(5). Index arguments have offset subtracted before they reach the base array, and returned
 * indices have it added back, with -1 kept for "not found". Reads outside the range give null
 * instead of throwing.
 */
package com.valdedor.utils

import java.util.Comparator

@Suppress("kotlin:S100")
open class OffsetGdxArray<T>(val offset: Int, capacity: Int = 16) : com.badlogic.gdx.utils.Array<T>(capacity) {

	override fun get(index: Int): T? {
		// For example, with offset 5 and size 3, get(4) maps to -1 and get(8) maps to 3, so both
		// return null.
		val index = index - offset
		return if (index < size && index >= 0) super.get(index) else null
	}

	override fun set(index: Int, value: T) {
		super.set(index - offset, value)
	}

	override fun swap(first: Int, second: Int) {
		super.swap(first - offset, second - offset)
	}

	override fun indexOf(value: T, identity: Boolean): Int {
		val index = super.indexOf(value, identity)
		return if (index == -1) -1 else index + offset
	}

	override fun insert(index: Int, value: T) {
		super.insert(index - offset, value)
	}

	override fun insertRange(index: Int, count: Int) {
		super.insertRange(index - offset, count)
	}

	override fun lastIndexOf(value: T, identity: Boolean): Int {
		val index = super.lastIndexOf(value, identity)
		return if (index == -1) -1 else index + offset
	}

	override fun removeIndex(index: Int): T {
		return super.removeIndex(index - offset)
	}

	override fun removeRange(start: Int, end: Int) {
		super.removeRange(start - offset, end - offset)
	}

	override fun setSize(newSize: Int) = super.setSize(newSize - offset)

	override fun selectRankedIndex(comparator: Comparator<T>, kthLowest: Int): Int {
		// The ranked index from the base array is zero-based, so offset is added to give it in
		// shifted terms.
		return super.selectRankedIndex(comparator, kthLowest) + offset
	}

	/**
	 * Passes the shifted index together with the element, visiting from offset to offset + size -
	 * 1.
	 */
	inline fun forEach(function: (Int, T?) -> Unit) {
		repeat(size) { index ->
			function(index + offset, this.get(index + offset))
		}
	}
}

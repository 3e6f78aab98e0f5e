package com.valdedor.utils

/**
 * A two-level map that looks up a value by an outer key and an inner key.
 */
class Table<K1, K2, V> {
	val table = HashMap<K1, HashMap<K2, V?>>()

	fun put(k1: K1, k2: K2, value: V) {
		var subTable = table[k1]
		if (subTable == null) {
			subTable = HashMap()
			table.put(k1, subTable)
		}
		subTable.put(k2, value)
	}

	operator fun get(k1: K1, k2: K2): V? {
		val subTable = table[k1] ?: return null
		return subTable[k2]
	}

	fun remove(k1: K1, k2: K2): V? {
		val subTable = table[k1] ?: return null
		// Stores null instead of deleting the entry, so the inner key stays present, while get and
		// contains then treat it as absent. Returns the previous value.
		return subTable.put(k2, null)
	}

	fun contains(k1: K1, k2: K2): Boolean {
		val subTable = table[k1] ?: return false
		return subTable[k2] != null
	}

	fun getK1Keys(): Set<K1> {
		// Returns the live key set, which keeps outer keys whose entries have all been cleared.
		return table.keys
	}

	fun clear() {
		// Every inner key stays mapped to null, so no keys are dropped.
		table.values.forEach {
			it.keys.forEach { k2 -> it.put(k2, null) }
		}
	}
}

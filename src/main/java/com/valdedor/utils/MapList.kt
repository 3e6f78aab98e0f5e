package com.valdedor.utils

/**
 * An interface for a map associating one entry with a list of another entries
 */
interface MapList<K, V> {
	fun putToList(key: K, value: V)

	/**
	 * In HashMapArrayList, null means nothing was ever put under the key.
	 */
	fun getFromList(key: K): List<V>?

	fun getAllLists(): Collection<List<V>>
}

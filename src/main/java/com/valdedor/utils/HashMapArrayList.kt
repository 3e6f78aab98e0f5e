/*
 * Maps each key to a mutable list that is created the first time a value is put for that key.
 */
package com.valdedor.utils

class HashMapArrayList<K, V> : HashMap<K, MutableList<V>>(), MapList<K, V> {

	override fun putToList(key: K, value: V) {
		var list = super.get(key)
		if (list == null) {
			list = ArrayList()
			super.put(key, list)
		}
		list.add(value)
	}

	override fun getFromList(key: K): List<V>? {
		return super.get(key)
	}

	override fun getAllLists(): Collection<List<V>> {
		// This is the map's live values view, so later puts show up in it.
		return super.values
	}

}

/*
 * Caches one Restorable model per key and builds missing ones on first get through createModel,
 * which subclasses supply.
 */
package com.valdedor

import com.valdedor.utils.Restorable

abstract class ModelHolder<T, M : Restorable> {

    private val models = HashMap<T, M>()

    operator fun get(type: T): M {
        return models[type] ?: createModel(type).also { models[type] = it }
    }

    operator fun set(type: T, model: M) {
        models[type] = model
    }

    /**
     * Takes the other holder's instances by reference. Keys present in both end up with the other
     * holder's model, and keys only here stay unchanged.
     */
    fun setAll(holder: ModelHolder<T, M>) {
        models.putAll(holder.models)
    }

    fun reset() {
        models.values.forEach {
            it.restoreDefaults()
        }
    }

    /**
     * Reset runs first, so models only in this holder keep their defaults and shared keys then
     * take the other holder's models.
     */
    fun resetAndSetAll(holder: ModelHolder<T, M>) {
        reset()
        setAll(holder)
    }

    val loadedModels: Collection<M> get() = models.values

    abstract fun createModel(type: T): M

}

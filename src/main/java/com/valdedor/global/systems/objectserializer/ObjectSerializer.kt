package com.valdedor.global.systems.objectserializer

import kotlin.reflect.KClass

/**
 * Holds a string conversion per type: a serializer (value to text) and a deserializer (text to value).
 */
open class ObjectSerializer {
    protected val serializers = HashMap<KClass<*>, (Any) -> String>()
    protected val deserializers = HashMap<KClass<*>, (String) -> Any>()

    fun <T : Any> loadPattern(type: KClass<T>, serializer: (T) -> String, deserializer: (String) -> T) {
        serializers[type] = serializer as (Any) -> String
        deserializers[type] = deserializer
    }

    fun <T : Any> loadDeSerializationPattern(type: KClass<T>, deserializer: (String) -> T) {
        deserializers[type] = deserializer
    }
}

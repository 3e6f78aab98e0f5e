@file:JvmName("ComponentKt")

package com.valdedor.fleks23

/**
 * Creates a [ComponentType] instance, representing a component type.
 */
public inline fun <reified T> componentTypeOf(): ComponentType<T> = object : ComponentType<T>() {}

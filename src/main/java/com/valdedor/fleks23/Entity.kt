package com.valdedor.fleks23

/**
 * [Entity] class holds an unique [Int] identifier of an entity in the [World].
 * It's a typesafe alternative to using [Int] directly.
 */
@JvmInline
public value class Entity(public val id: Int)

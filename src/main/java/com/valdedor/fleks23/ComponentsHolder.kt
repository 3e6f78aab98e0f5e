/*
 * Stores one component type per entity in an array indexed by entity id, growing it on demand.
 * Setting a component first clears the old one and reports it through the remove hook, then stores
 * the new one and reports it through the add hook. Removal clears the slot and reports through the
 * remove hook.
 */
package com.valdedor.fleks23

import kotlin.math.max

/**
 * Holds all components of a single type.
 * To store a component, [World] will be searching for a holder by its [ComponentType].
 */
public class ComponentsHolder<T : Component<*>>(
  private val world: World,
  private val name: String,
  private var components: Array<T?>
) {
  @PublishedApi
  internal var addHook: ((World, Entity, T) -> Unit)? = null

  @PublishedApi
  internal var removeHook: ((World, Entity, T) -> Unit)? = null

  @Suppress("UNCHECKED_CAST")
  @PublishedApi
  internal fun setWildcard(entity: Entity, component: Any) = set(entity, component as T)

  @PublishedApi
  internal operator fun set(entity: Entity, component: T) {
    // Growth at least doubles the array: size 4 and id 10 gives copyOf(max(8, 11)), which is 11
    // slots.
    if (entity.id >= components.size) {
      components =
        components.copyOf(
          max(components.size * 2, entity.id + 1)
        )
    }

    components[entity.id]?.also { oldComponent ->
      components[entity.id] = null
      removeHook?.invoke(world, entity, oldComponent)
    }
    components[entity.id] = component
    addHook?.invoke(world, entity, component)
  }

  @PublishedApi
  internal operator fun minusAssign(entity: Entity) {
    if (entity.id < 0 || entity.id >= components.size) {
      throw IndexOutOfBoundsException(
        "$entity.id is not valid for components of size ${components.size}"
      )
    }

    components[entity.id]?.also { component ->
      components[entity.id] = null
      removeHook?.invoke(world, entity, component)
    }
  }

  public operator fun get(entity: Entity): T {
    val component = components[entity.id]
    if (component != null) {
      return component
    } else {
      // If not found, throw exception.
      throw FleksNoSuchEntityComponentException(
        entity,
        name,
      )
    }
  }

  /**
   * Unlike get, an id past the array end yields null instead of throwing.
   */
  @PublishedApi
  internal fun getOrNull(entity: Entity): T? = components.getOrNull(entity.id)

  public operator fun contains(entity: Entity): Boolean {
    return components.size > entity.id && components[entity.id] != null
  }

  override fun toString(): String = "ComponentsHolder($name)"
}

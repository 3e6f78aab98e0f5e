package com.valdedor.fleks23

/**
 * Holds a unique ID to identify each [Component].
 */
public abstract class ComponentType<T> {
  companion object {
    private var nextId: Int = 0
  }

  /**
   * Taken from a shared counter at construction, so the first type gets 0 and the next gets 1.
   */
  val id: Int = nextId++
}

package com.valdedor.fleks23

/**
 * [Component] interface that can be implemented by user components.
 */
public interface Component<T> {
  /**
   * Initializes a [ComponentType] object identifying this type of component.
   */
  public fun type(): ComponentType<T>
}

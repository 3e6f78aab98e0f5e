package com.valdedor.global.systems.render

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

/**
 * Marks an entity as drawn by the defence renderer; BuildingHoverSystem's family.
 */
class DefenceRenderComponent : Component<DefenceRenderComponent> {
  companion object : ComponentType<DefenceRenderComponent>()

  override fun type() = DefenceRenderComponent
}

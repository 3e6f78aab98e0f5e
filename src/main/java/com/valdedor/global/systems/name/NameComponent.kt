package com.valdedor.global.systems.name

import com.github.quillraven.fleks.Component
import com.github.quillraven.fleks.ComponentType

/**
 * Component used for naming entities.
 * @param name is the name allowing to find the entity from the Name System.
 * @param displayNameCode is the code of the name to display.
 */
data class NameComponent(var name: String = "", var displayNameCode: String = "") : Component<NameComponent> {
    /**
     * The companion object serves as this component's type key, and type() returns it.
     */
    companion object : ComponentType<NameComponent>()

    override fun type() = NameComponent
}

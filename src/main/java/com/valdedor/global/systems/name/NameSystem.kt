package com.valdedor.global.systems.name

import com.github.quillraven.fleks.Entity
import com.github.quillraven.fleks.IteratingSystem
import com.github.quillraven.fleks.World
import com.valdedor.scene2d_rx.annotations.AutoLoad

/**
 * This System is used for naming entities.
 */
@AutoLoad
class NameSystem : IteratingSystem(World.family { all(NameComponent) }, enabled = false) {

    /**
     * Searches any entity in this system having a name.
     * @param name is the name searched for in entities.
     * @return the corresponding entity.
     */
    fun findEntityByName(name: String) = family.entities.find { it[NameComponent].name == name }

    // This system only supplies the family for findEntityByName. That lookup returns null when no
    // entity matches and the first match when several share a name.
    override fun onTickEntity(entity: Entity) {
        // Do nothing
    }
}

/*
 * Wraps a Stage to broadcast state changes through its actor tree and to look up actors by name.
 * changeState requires the stage root to implement StateInterface, then walks groups depth first.
 * Each group receives the state when its own recursion starts, and each non-group actor receives
 * it from its parent's loop. Name lookups check the root first, then the actors that
 * forEachChildren visits.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.valdedor.scene2d_rx.ui.rx.State
import com.valdedor.scene2d_rx.ui.rx.StateInterface
import com.valdedor.utils.forEachChildren

class RXDocument(val stage: Stage) {

    /**
     * Throws RuntimeException before any actor is changed when the root lacks StateInterface.
     */
    internal fun changeState(state: State<*>) {
        val root = stage.root
        if (root !is StateInterface) {
            throw RuntimeException("root actor <" + root.name + ", " + root.javaClass.simpleName +
                    "> from Stage has not the StateInterface implemented. so it cant broadcast/change states.")
        }
        changeState(root, state)
    }

    private fun changeState(group: Group, state: State<*>) {

        if (group is StateInterface) {
            group.changeState(state)
        }

        // iterate over a snapshot so children may change while broadcasting
        val actors = group.children.begin()
        for (actor in actors) {
            // Groups are skipped here because the recursive call below changes them, so no group
            // gets the state twice.
            if (actor is StateInterface && actor !is Group) {
                actor.changeState(state)
            }
            if (actor is Group) {
                changeState(actor, state)
            }
        }
        group.children.end()
    }

    fun getFirstActorByName(name: String): Actor? {
        if (stage.root.name == name) return stage.root
        var foundActor: Actor? = null
        stage.root.forEachChildren {
            // Keeps only the first match in visit order; later matches are ignored, though the
            // walk still continues.
            if (foundActor == null && it.name == name) {
                foundActor = it
            }
        }
        return foundActor
    }

    fun getAllActorsByName(name: String): List<Actor> {
        val list = arrayListOf<Actor>()
        if (stage.root.name == name) list += stage.root
        stage.root.forEachChildren {
            if (it.name == name) {
                list += it
            }
        }
        return list
    }

}

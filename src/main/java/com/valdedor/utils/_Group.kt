/*
 * Visits every descendant depth-first; a nested group is passed to the function only after all its
 * descendants.
 */
package com.valdedor.utils

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group

fun Group.forEachChildren(function: (Actor) -> Unit) {
    children.forEach { if (it is Group) it.forEachChildren(function); function(it) }
}

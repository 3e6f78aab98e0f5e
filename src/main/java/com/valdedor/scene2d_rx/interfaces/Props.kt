/*
 * Contract for types that expose a libGDX Array of child actors.
 */
package com.valdedor.scene2d_rx.interfaces

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Array

interface Props {
    val children: Array<Actor>
}

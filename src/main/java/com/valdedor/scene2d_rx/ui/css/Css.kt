/*
 * Holds style blocks keyed by actor id and by class name, filled by the init lambda. Each instance
 * registers itself globally, so the companion apply runs every sheet against an actor.
 */
package com.valdedor.scene2d_rx.ui.css

import com.badlogic.gdx.scenes.scene2d.Actor

@CssMarker
open class Css(init: Css.() -> Unit = {}) {

    companion object {
        val createdCssFiles = arrayListOf<Css>()

        fun apply(actor: Actor) {
            createdCssFiles.forEach {
                it.apply(actor)
            }
        }
    }

    val cssIds = hashMapOf<String, CssMedia>()
    val cssClassNames = hashMapOf<String, CssMedia>()

    init {
        // Rules are filled before registration, so a sheet is never listed half-built.
        init()
        createdCssFiles.add(this)
    }

    fun id(id: String, init: CssMedia.() -> Unit) {
        cssIds[id] = CssMedia().apply(init)
    }

    fun className(className: String, init: CssMedia.() -> Unit) {
        cssClassNames[className] = CssMedia().apply(init)
    }

    fun apply(actor: Actor) {
        // On an id match, the actor must implement CssInterface or the cast fails.
        cssIds[actor.name]?.let {
            (actor as CssInterface).cssMedia.setMedia(it)
            actor.cssMedia.calculateProperty()
        }
    }

}

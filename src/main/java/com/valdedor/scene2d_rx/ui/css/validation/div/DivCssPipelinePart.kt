package com.valdedor.scene2d_rx.ui.css.validation.div

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.validation.CssElementPipelinePart
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.Div

/**
 * Handles Div Css: <height> fit
 * Goes through the children of the Div, and adds them to a list containing
 * all children that have height: fit.
 *
 * Example CSS:
 * div {  height: fit }
 */
class DivCssPipelinePart : CssElementPipelinePart<Div>(Div::class) {

    /**
     * The cast throws if anything other than a Div reaches this part.
     */
    override fun process(cssProperties: CssProperties, rxElement: RXElement) {
        rxElement as Div
        getAllFitPropertyElements(rxElement)
    }

    /**
     * Collects only direct children that are RXElements with height set to fit. Plain scene2d
     * actors and deeper descendants are never included, and a childless group gives an empty list.
     */
    private fun getAllFitPropertyElements(group: Group): List<Actor> {
        val templist = mutableListOf<Actor>()
        for (actor in group.children) {
            if (actor is RXElement && actor.css().height is FitProperty) {
                templist.add(actor)
            }
        }
        return templist
    }
}

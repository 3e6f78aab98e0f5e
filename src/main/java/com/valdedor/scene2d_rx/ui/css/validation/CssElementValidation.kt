/*
 * Contract for a validation tied to one RXElement actor class, naming the properties it depends on
 * and processing an element's CssProperties.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.rx.RXElement
import kotlin.reflect.KClass

interface CssElementValidation<T: Actor> where T: RXElement {

    val responsible: KClass<T>

    val dependencies: Array<out PropertyName?>?

    fun process(cssProperties:  CssProperties, rxElement: RXElement)
}

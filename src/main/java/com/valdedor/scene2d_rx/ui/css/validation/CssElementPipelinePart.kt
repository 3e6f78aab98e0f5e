/*
 * Abstract base that exposes the constructor's element class as responsible and its vararg
 * property names as dependencies, leaving process to subclasses.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.rx.RXElement
import kotlin.reflect.KClass

abstract class CssElementPipelinePart<T : Actor> (
        responsible: KClass<T>,
        vararg propertyDependencies: PropertyName
): CssElementValidation<T> where T: RXElement {

    override val responsible = responsible
    override val dependencies = propertyDependencies
}

/*
 * Resolves RXElement CSS properties by handing each PropertyName to the one CssPropertyValidation
 * registered for it. Reads return the stored property unless it is flagged changed or of a
 * computed kind; then processCssValidation wraps the request in a CssValidationHelper and runs the
 * part. calculationInProcessHash marks pairs already started, so mutually dependent parts get the
 * current value instead of recursing; marks persist until clear(), and until then validateProperty
 * skips a marked pair unless forced. Pairs queued by validateFutureProperty run when the next
 * validateProperty call finishes.
 */
package com.valdedor.scene2d_rx.ui.css.validation

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.IntArray
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.Property
import com.valdedor.scene2d_rx.ui.css.PropertyName
import com.valdedor.scene2d_rx.ui.css.numbers.CustomNumberValidation
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXElement
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup

/**
 * Preparing and executing all CssPropertyValidations.
 * Also hold actors from validation process until the validation process is finished.
 */
class CssPipeline {

    /**
     * Filled by addPart; a property with no entry is returned by processCssValidation unprocessed.
     */
    private val partsMap = HashMap<PropertyName, CssPropertyValidation>()

    /**
     * When it has entries, processCssValidation pops a helper and overwrites all its fields
     * instead of allocating.
     */
    private val pipeLinePool = Array<CssValidationHelper>(false, 1000)

    /**
     * Holding RXElements and calculation properties from actors until process of (parent-)RXElement of them is finished
     */
    private val futureValidation = com.badlogic.gdx.utils.Array<Pair<RXElement, PropertyName>>()

    /**
     * Keys from getCalculationInProcessHash for pairs whose processing has started; emptied only
     * by clear().
     */
    val calculationInProcessHash = IntArray()

    var isDebug = false
    /**
     * Counts getProperty and getParentProperty calls; clear() does not reset it.
     */
    var propertyCalls = 0

    /**
     * Registers the part for each of its responsible properties.
     * Only one part per cssProperty is allowed.
     */
    fun addPart(part : CssPropertyValidation) {
        // Names are checked one at a time, so a clash on a later name throws after this part's
        // earlier names are already registered.
        part.responsible.forEach {
            if (partsMap.containsKey(it)) {
                throw RuntimeException("only one CssPropertyValidation per cssProperty is allowed: $it")
            } else {
                partsMap[it] = part
            }
        }
    }

    /**
     * Returns the stored property when it is unflagged, none of the computed kinds listed below
     * and ignoreRequireCheck is false. Otherwise the pair is processed now, or, if already in
     * progress, the stored value is returned to break the cycle.
     */
    fun <P : Property> getProperty(layout: RXElement, propertyName: PropertyName, ignoreRequireCheck: Boolean = false) : P? {
        propertyCalls++
        val properties = layout.css()
        return properties.getProperty<P?>(propertyName).let { property ->
            //if for example paddingWidth was called we only check for the
            //concrete property paddingWidth and not via its dependency (in this case paddingLeft and paddingRight)
            if (!properties.propertiesChanged[propertyName.ordinal] &&
                    property is SizeByChildrenProperty == false &&
                    property is FitProperty == false &&
                    property is PercentageProperty == false &&
                    property is AspectRatioProperty == false &&
                    property is CustomNumberValidation == false &&
                    !ignoreRequireCheck
            ) {
                return property
            } else {
                if (calculationInProcessHash.contains(
                                getCalculationInProcessHash(
                                        layout,
                                        propertyName
                                )
                        )
                ) {
                    return property
                } else {
                    return processCssValidation(layout, propertyName) as P?
                }
            }
        }
    }

    /**
     * Narrower check than getProperty: only a changed flag or a SizeByChildrenProperty triggers
     * processing, so percentage, fit, aspect-ratio and custom values come back as stored.
     */
    fun <P : Property> getParentProperty(layout: RXElement, propertyName: PropertyName) : P? {
        propertyCalls++
        val properties = layout.css()
        return properties.getProperty<P>(propertyName).let { property ->
            //if for example paddingWidth was called we only check for the
            //concrete property paddingWidth and not via its dependency (in this case paddingLeft and paddingRight)
            if (!properties.propertiesChanged[propertyName.ordinal] &&
                    property is SizeByChildrenProperty == false
            ) {
                return property
            } else {
                if (calculationInProcessHash
                                .contains(
                                        getCalculationInProcessHash(
                                                layout,
                                                propertyName
                                        )
                                )
                ) {
                    return layout.css().getProperty(propertyName)
                } else {
                    return processCssValidation(layout, propertyName) as P
                }
            }
        }
    }

    /**
     * Appends the property of each RXElement child with Relative display to the caller's results,
     * processing it when needed; results is not cleared first and may receive nulls.
     */
    fun getSiblingsProperty(parent: RXGroup, propertyName: PropertyName, results: Array<Property>): Array<Property> {
        parent.children.begin().forEach {
            if (it != null && it is RXElement) {
                if (it.css().display == CssProperties.Display.Relative) {
                    results.add(getProperty<Property>(it, propertyName))
                }
            }
        }
        // Pairs with begin() above and runs only after the loop.
        parent.children.end()

        return results
    }

    internal fun validateSiblingsProperty(parent: RXGroup, propertyName: PropertyName) {
        parent.children.begin().forEach {
            if (it != null && it is RXElement) {
                if (it.css().display == CssProperties.Display.Relative) {
                    validateProperty(it, propertyName)
                }
            }
        }
        parent.children.end()
    }


    /**
     * Queued pairs run at the end of whichever validateProperty call finishes next, nested calls
     * included, still subject to the in-progress check.
     */
    fun validateFutureProperty(layout: RXElement, propertyName: PropertyName) {
        futureValidation.add(Pair(layout, propertyName))
    }

    /**
     * Bypasses the in-progress check, so an already started pair is processed again.
     */
    fun forceProcessCssValidation(layout: RXElement, propertyName: PropertyName) {
        validateProperty(layout, propertyName, true)
    }

    /**
     * Returns the instance read before the part runs, so the part's result reaches callers through
     * that object's own state.
     */
    private fun processCssValidation(rxElement: RXElement, propertyName: PropertyName, ) : Property? {
        if (isDebug) {
            println("actorName: ${(rxElement as Actor).name} propertyName: $propertyName")
        }

        val properties = rxElement.css()
        val property = properties.getProperty<Property>(propertyName)

        val part = partsMap[propertyName]
        if (part != null) {
            val pipeLine: CssValidationHelper

            if (pipeLinePool.isEmpty) {
                pipeLine = CssValidationHelper(this, propertyName, property, part, rxElement)
            } else {
                pipeLine = pipeLinePool.pop()

                pipeLine.pipeline = this
                pipeLine.propertyName = propertyName
                pipeLine.property = property
                pipeLine.part = part
                pipeLine.rxElement = rxElement
            }

            // Marked before process runs, so a request for this pair from inside the part gets the
            // stored value instead of recursing.
            calculationInProcessHash.add(getCalculationInProcessHash(rxElement, propertyName))

            // Cleared before processing, so a part that flags the property again leaves it flagged
            // for a later pass.
            properties.propertiesChanged.clear(propertyName.ordinal)
            part.process(pipeLine)
        }
        return property
    }

    fun validateProperty(rxElement: RXElement, propertyName: PropertyName, force: Boolean = false) {
        //only validate if we haven't started yet,
        //so calculations depending on each other don't loop endlessly.
        if (force || !calculationInProcessHash.contains(getCalculationInProcessHash(rxElement, propertyName))) {
            processCssValidation(rxElement, propertyName)
        }

        // Copied and emptied first because nested validateProperty calls may queue more pairs;
        // those go to the emptied queue and the nested calls drain them.
        if (!futureValidation.isEmpty) {
            val futureValidationCopy = com.badlogic.gdx.utils.Array(futureValidation)
            futureValidation.clear()
            futureValidationCopy.forEach { (rxElement, propertyName) ->
                validateProperty(rxElement, propertyName)
            }
        }
    }

    fun validate(rxElement: RXElement) {
        PropertyName.propertyNameArray.forEach { propertyName ->
            validateProperty(rxElement = rxElement, propertyName = propertyName)
        }
    }

    /**
     * Flag i is paired with propertyNameArray[i], while other methods index flags by ordinal, so
     * both orders must match. Flags are read per step, so properties already processed earlier in
     * the loop are skipped.
     */
    fun validateOnlyChangedProperties(rxElement: RXElement) {
        val propertyNameArray = PropertyName.propertyNameArray
        for (i in 0 until propertyNameArray.size) {
            if (rxElement.css().propertiesChanged[i]) {
                validateProperty(rxElement, propertyNameArray[i])
            }
        }
    }

    /**
     * Resets only the queue and in-progress marks; change flags, the helper pool and propertyCalls
     * keep their state.
     */
    fun clear() {
        futureValidation.clear()
        calculationInProcessHash.clear()
    }

    /**
     * 31-based combine of the element's hash, its actor name (0 when null or not an Actor), its
     * parent's hash and the property; the same element under another parent yields a different
     * key.
     */
    private fun getCalculationInProcessHash(rxElement: RXElement, propertyName: PropertyName): Int {
        var result = 7
        result = 31 * result + rxElement.hashCode()
        result = 31 * result + (rxElement as? Actor)?.name.hashCode()
        result = 31 * result + rxElement.parent.hashCode()
        result = 31 * result + propertyName.hashCode()
        return result
    }
}

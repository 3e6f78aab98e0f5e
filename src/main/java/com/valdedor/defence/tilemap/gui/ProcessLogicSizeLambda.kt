/*
 * Function form of the mobile size override: it sets a CssProperties' width and height to the
 * given PlaceLogic's sizeProperty.
 */
package com.valdedor.defence.tilemap.gui

import com.valdedor.scene2d_rx.ui.css.CssProperties

internal class ProcessLogicSizeLambda(private val logic: BuildingPlaceFinderComponent.PlaceLogic) : Function1<CssProperties, Unit> {
    override fun invoke(mobile: CssProperties) {
        mobile.width = logic.sizeProperty
        mobile.height = logic.sizeProperty
    }
}

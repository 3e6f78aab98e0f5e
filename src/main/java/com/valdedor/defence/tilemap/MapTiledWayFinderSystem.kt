/*
 * An interval system whose onTick is empty; it declares a lateinit MapCreatorSystem field.
 */
package com.valdedor.defence.tilemap

import com.valdedor.defence.systems.mapcreator.MapCreatorSystem
import com.github.quillraven.fleks.IntervalSystem

class MapTiledWayFinderSystem : IntervalSystem() {
    private lateinit var mapCreatorSystem: MapCreatorSystem


    override fun onTick() {
    }

}

/*
 * Both functions mutate the region in place and return it: cutLeftHalf keeps the right half, and
 * cutRightHalf keeps the left half.
 */
package com.valdedor.utils

import com.badlogic.gdx.graphics.g2d.TextureRegion

fun TextureRegion.cutLeftHalf(): TextureRegion {
    val halfWidth = regionWidth / 2
    // For a 64-wide region, this keeps offset 32 with width 32.
    setRegion(this, halfWidth, 0, halfWidth, regionHeight)
    return this
}

fun TextureRegion.cutRightHalf(): TextureRegion {
    setRegion(this, 0, 0, regionWidth / 2, regionHeight)
    return this
}

package com.valdedor.utils.animation

import com.brashmonkey.spriter.Data
import com.brashmonkey.spriter.gdx.Loader

/**
 * Contains Loader and Data of a animation
 */
data class AnimationData(val loader: Loader, val data: Data)

/*
 * Named holder of debug fields and debug functions, each grouped under string keys in a Guava
 * SetMultimap.
 */
package com.valdedor.global.systems.debug

import com.google.common.collect.MultimapBuilder
import com.google.common.collect.SetMultimap

open class DebugData(val name: String) {
    /**
     * Keys iterate in sorted order, and an equal value added twice under one key is stored once.
     */
    val debugFields: SetMultimap<String, DebugField> =
        MultimapBuilder.treeKeys().hashSetValues().build()
    val debugFunctions: SetMultimap<String, DebugFunctionData> =
        MultimapBuilder.treeKeys().hashSetValues().build()
}

/*
 * Pairs a reflected method with its receiver and a display name.
 */
package com.valdedor.global.systems.debug

import java.lang.reflect.Method

data class DebugFunctionData(
    val name: String,
    val instance: Any,
    val method: Method
)

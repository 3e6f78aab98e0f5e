/*
 * Pairs a reflected field with the object it is read and written on.
 */
package com.valdedor.global.systems.debug

import java.lang.reflect.Field

data class DebugField(
    val name: String,
    val instance: Any,
    val type: DebugType,
    val field: Field
)

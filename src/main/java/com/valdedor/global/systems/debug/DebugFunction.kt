/*
 * Marks functions; runtime retention lets reflection find the marked methods.
 */
package com.valdedor.global.systems.debug

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugFunction()

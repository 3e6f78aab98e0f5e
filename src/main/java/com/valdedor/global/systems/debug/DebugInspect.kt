/*
 * Runtime-visible marker annotation that can be placed on fields.
 */
package com.valdedor.global.systems.debug

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class DebugInspect

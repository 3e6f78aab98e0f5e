package com.valdedor.global.systems.debug

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Defines a field as editable in the debugging mode
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD) annotation class DebugEdit()

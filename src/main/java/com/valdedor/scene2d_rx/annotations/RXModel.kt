/*
 * Source-retained class annotation carrying a variableName string; it does not appear in compiled
 * class files.
 */
package com.valdedor.scene2d_rx.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class RXModel(val variableName: String)

/*
 * Source-retained marker annotation for fields, so it does not reach compiled bytecode.
 */
package com.valdedor.scene2d_rx.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class RXScript

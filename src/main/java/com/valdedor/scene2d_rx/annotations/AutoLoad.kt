package com.valdedor.scene2d_rx.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Marks a system that the generated loader registers, ordered by index (default 10) within its group name.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class AutoLoad(val index: Int = 10, val name: String = "systems")

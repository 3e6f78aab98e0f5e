/*
 * Marks CSS DSL receivers so nested blocks cannot implicitly reach an outer receiver's members.
 */
package com.valdedor.scene2d_rx.ui.css

@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class CssMarker

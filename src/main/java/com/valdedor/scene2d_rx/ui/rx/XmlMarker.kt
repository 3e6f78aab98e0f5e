/*
 * Marker annotation, kept at runtime so reflection can read it.
 */
package com.valdedor.scene2d_rx.ui.rx

@Retention(AnnotationRetention.RUNTIME)
annotation class XmlMarker

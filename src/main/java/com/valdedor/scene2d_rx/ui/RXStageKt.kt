/*
 * Top-level document wrapping the RXStage singleton, exposed to Java through RXStageKt.
 */
@file:JvmName("RXStageKt")

package com.valdedor.scene2d_rx.ui

val document: RXDocument = RXDocument(RXStage)

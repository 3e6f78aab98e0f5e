/*
 * Top-level shortcuts to the running ValdeDor instance and its game model.
 */
@file:JvmName("ValdeDorKt")

package com.valdedor

val TPT: ValdeDor
    get() = ValdeDor.instance


val TPTModel: GameModel
    get() = TPT.gameModel

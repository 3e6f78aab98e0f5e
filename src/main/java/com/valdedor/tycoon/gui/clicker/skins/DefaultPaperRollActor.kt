/*
 * Shared paper roll with fixed normal and golden textures named by string.
 */
package com.valdedor.tycoon.gui.clicker.skins

object DefaultPaperRollActor : SimplePaperRollActor(
        "toiletpaper_normal",
        "toiletpaper_gold",
        "flying_toiletpaper_normal",
        "flying_toiletpaper_gold")

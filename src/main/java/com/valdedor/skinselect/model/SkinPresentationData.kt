package com.valdedor.skinselect.model

import com.valdedor.tycoon.gui.clicker.PaperRollActor
import com.valdedor.tycoon.model.SkinType

/**
 * Data shown for a single skin in the skin selection: its display name code, the paper roll actor,
 * whether it is still locked and the skin type it stands for
 */
data class SkinPresentationData(
    val displayNameCode: String,
    val paperRollActor: PaperRollActor,
    val isLocked: Boolean = true,
    val skinType: SkinType? = null
)

/*
 * Wraps a SkinType with an observable display name code that defaults to the skin ID's code.
 */
package com.valdedor.tycoon.model

import com.valdedor.scene2d_rx.ui.rx.SafeState

class SkinModel(val skinType: SkinType, displayNameCode: String = skinType.skinID.displayNameCode) {
    val displayNameCode: SafeState<String> = SafeState(displayNameCode)
}

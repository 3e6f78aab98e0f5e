/*
 * This enum wraps a subset of shop types and currently holds only tile replacement.
 */
package com.valdedor.defence.gui.buildings

enum class EditDefenceShopTypes(
    val type: DefenceShopType,
) {
    TileReplacement(DefenceShopType.TileReplacement)
}

/*
 * Lists the ad slots, each carrying its ad unit id string.
 */
package com.valdedor.utils.ad

enum class AdType(val adId: String) {
    EMERALD_AD("YOUR_EMERALD_AD_UNIT_ID"),
    PAPER_AD("YOUR_PAPER_AD_UNIT_ID")
}

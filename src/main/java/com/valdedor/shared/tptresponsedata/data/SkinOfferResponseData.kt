/*
 * Holds an optional list of priced skin offers and when the next offer is scheduled.
 */
package com.valdedor.shared.tptresponsedata.data

import com.valdedor.shared.SkinID
import java.beans.Transient

class SkinOfferResponseData(
    val offers: List<SingleSkinOfferResponse>? = null,
    val nextScheduledOfferTime: Long
) {
    class SingleSkinOfferResponse(var id: SkinID?, var price: Int) {
        /**
         * True only when an id is set; java.beans Transient keeps it out of bean-based
         * serialization.
         */
        @get:Transient
        val isComplete: Boolean
            get() = id != null
    }
}

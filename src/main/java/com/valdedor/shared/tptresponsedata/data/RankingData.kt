/*
 * A mutable list of GlobalRankingData entries. Every override only calls the ArrayList version, so
 * it behaves exactly like an ArrayList while giving rankings their own type.
 */
package com.valdedor.shared.tptresponsedata.data

import java.util.ArrayList

class RankingData : ArrayList<GlobalRankingData>() {
    override fun remove(element: GlobalRankingData): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): GlobalRankingData {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: GlobalRankingData): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: GlobalRankingData): Int {
        return super.lastIndexOf(element)
    }

    override fun contains(element: GlobalRankingData): Boolean {
        return super.contains(element)
    }
}

/*
 * Wraps an optional timestamp; toString prints "time: null" when absent.
 */
package com.valdedor.shared.tptresponsedata.data

class TimeData(val time: Long? = null) {
    override fun toString(): String {
        return "time: $time"
    }
}

/*
 * Holds error messages keyed by TptErrors plus a suggested delay. getErrorIfNotNull runs its
 * callback only when a message exists.
 */
package com.valdedor.shared

import com.valdedor.shared.tptresponsedata.TptErrors

class ErrorResponse() {
    var recommendedDelayForNextRequest = 0
    val errors = HashMap<TptErrors,String>()

    fun getErrorIfNotNull(error: TptErrors, function: (String) -> Unit = {}): String? {
        return errors[error]?.also { function(it) }
    }
}

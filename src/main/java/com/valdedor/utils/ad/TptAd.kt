/*
 * Ad that reports whether it is ready and, when shown, returns a request to poll.
 */
package com.valdedor.utils.ad

interface TptAd {
    fun show(customData: String? = null): AdProvider.RewardedAdRequestInterface
    fun isReady(): Boolean
}

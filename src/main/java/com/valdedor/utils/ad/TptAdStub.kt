/*
 * Ad that is never ready; show returns one request object per instance, whose flags start false.
 */
package com.valdedor.utils.ad

class TptAdStub : TptAd {

    private val stub = RewardedAdRequest()

    override fun show(customData: String?): AdProvider.RewardedAdRequestInterface {
        return stub
    }

    override fun isReady(): Boolean {
        return false
    }
}

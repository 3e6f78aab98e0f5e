/*
 * Caches one ad per AdType: getAd builds an ad through the subclass's createAd on the first
 * request and returns that same instance afterwards, while load fills the cache for every type in
 * advance.
 */
package com.valdedor.utils.ad

abstract class AdProvider {

    private val createdAdTypes: HashMap<AdType, TptAd> = HashMap()

    protected fun load() {
        for (adType in AdType.values()) {
            getAd(adType)
        }
    }

    fun getAd(type: AdType): TptAd {
        return if (createdAdTypes.containsKey(type)) {
            createdAdTypes[type]!!
        } else {
            val tptAd = createAd(type)
            createdAdTypes[type] = tptAd
            tptAd
        }
    }

    protected abstract fun createAd(type: AdType): TptAd

    abstract fun showConsentForm()

    interface RewardedAdRequestInterface {
        fun isFinished(): Boolean
        fun reward(): Boolean
    }
}

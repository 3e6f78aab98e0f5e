/*
 * Provider whose ads are never ready and whose consent form does nothing.
 */
package com.valdedor.utils.ad

class AdProviderStub : AdProvider() {
    override fun createAd(type: AdType): TptAd {
        return TptAdStub()
    }

    override fun showConsentForm() {

    }
}

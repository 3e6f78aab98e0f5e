/*
 * Lists each emerald bundle's key with its reward, which is twice the count in the key (for
 * example "50_emeralds" gives 100). getRewardFromKey turns a key back into its reward.
 */
package com.valdedor.shared

enum class EmeraldsPurchaseOptions(val key: String, val reward: Int) {
    EMERALDS_50("50_emeralds", 100),
    EMERALDS_300("300_emeralds", 600),
    EMERALDS_700("700_emeralds", 1400),
    EMERALDS_1800("1800_emeralds", 3600);

    companion object {
        val valueTypes: Array<EmeraldsPurchaseOptions> = EmeraldsPurchaseOptions.values()
        /**
         * returns the reward value of for the given key
         */
        fun getRewardFromKey(key: String): Int {
            // The return inside the inline lambda leaves getRewardFromKey at the first matching
            // key. The throw runs only when no key matches.
            valueTypes.forEach { if (it.key == key) return it.reward }
            throw IllegalArgumentException("no reward value found for the key <$key>")
        }
    }

}

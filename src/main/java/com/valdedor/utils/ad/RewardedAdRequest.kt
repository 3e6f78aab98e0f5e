/*
 * Mutable result of a rewarded ad request: both flags start false and change only through the
 * setters, and the interface methods read the same fields as getFinished and getReward.
 */
package com.valdedor.utils.ad

class RewardedAdRequest : AdProvider.RewardedAdRequestInterface {

    private var finished: Boolean = false
    private var reward: Boolean = false

    fun getReward(): Boolean {
        return this.reward
    }

    fun setReward(reward: Boolean) {
        this.reward = reward
    }

    fun getFinished(): Boolean {
        return this.finished
    }

    fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    override fun isFinished(): Boolean {
        return this.finished
    }

    override fun reward(): Boolean {
        return this.reward
    }
}

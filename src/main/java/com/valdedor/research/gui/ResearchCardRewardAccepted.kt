/*
 * Accept callback for the reward screen. It does nothing.
 */
package com.valdedor.research.gui

internal object ResearchCardRewardAccepted : () -> Unit {
    override fun invoke() {
        // No action
    }
}

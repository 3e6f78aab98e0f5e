/*
 * Close callback for the reward screen. It does nothing.
 */
package com.valdedor.research.gui

internal object ResearchCardRewardClosed : () -> Unit {
    override fun invoke() {
        // No action
    }
}

/*
 * Debug tool that replaces the player's money with a huge fixed amount and restores the real
 * balance when disabled. The balance from before the override is kept both in memory and in the
 * debug preferences. As a result, a restart while the tool is enabled can still bring back the
 * real balance.
 */
package com.valdedor.global.systems.debug.extensions

import com.badlogic.gdx.Preferences
import com.valdedor.TPT
import com.valdedor.global.systems.money.MoneySystem
import java.math.BigInteger

class DebugExtensionMoney : DebugExtension {
    private var enabled = false
    private var originalMoney: BigInteger? = null
    private lateinit var preferences: Preferences
    private var overrideMoney = BigInteger("100000000000000000000000000000000000")
    private val moneySystem: MoneySystem

    init {
        val injectableName = MoneySystem::class.simpleName ?: MoneySystem::class.toString()
        moneySystem = TPT.world.inject(injectableName)
    }

    override fun initExtension(debugPreferences: Preferences) {
        preferences = debugPreferences
        // Restore the money saved before the override, so it survives a restart
        val originalMoneyString = debugPreferences.getString(extensionName + "_OriginalMoney", "")
        if (originalMoneyString.isNotEmpty()) {
            originalMoney = BigInteger(originalMoneyString)
        }
    }

    override val extensionName: String
        get() = "Money"

    override fun enable() {
        // Only the first enable captures the real balance. Enabling again while overridden keeps
        // that saved value instead of storing the override amount.
        if (originalMoney == null) {
            originalMoney = moneySystem.money
        }
        moneySystem.money = overrideMoney
        preferences.putString(extensionName + "_OriginalMoney", originalMoney.toString())
        enabled = true
    }

    override fun disable() {
        // If no balance was saved, money stays at whatever it currently is.
        originalMoney?.let {
            moneySystem.money = it
        }
        preferences.remove(extensionName + "_OriginalMoney")
        originalMoney = null
        enabled = false
    }

    override val isEnabled: Boolean
        get() = enabled
}

/*
 * Contract for a named debug tool that takes debug preferences and can be switched on and off.
 */
package com.valdedor.global.systems.debug.extensions

import com.badlogic.gdx.Preferences

interface DebugExtension {
    fun process() {}

    fun initExtension(debugPreferences: Preferences)
    val extensionName: String

    fun enable()
    fun disable()

    val isEnabled: Boolean
}

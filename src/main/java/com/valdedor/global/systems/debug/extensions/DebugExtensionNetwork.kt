/*
 * Debug tool that points the API client at a configurable base URL and, when disabled, restores
 * the URL that was in place at init. The base URL is marked for inspection. The parameterless
 * applyURL both applies it and persists it, so it is loaded again on the next init.
 */
package com.valdedor.global.systems.debug.extensions

import com.badlogic.gdx.Preferences
import com.valdedor.api.ValdeDorApi
import com.valdedor.global.systems.debug.DebugFunction
import com.valdedor.global.systems.debug.DebugInspect

class DebugExtensionNetwork : DebugExtension {
    private var enabled = false
    private lateinit var originalUrl: String
    private lateinit var preferences: Preferences

    @DebugInspect
    private var baseUrl: String = "http://localhost:8080"

    override fun initExtension(debugPreferences: Preferences) {
        // This is captured during init, so initExtension must run before enable or disable, and
        // disable restores exactly this value.
        originalUrl = ValdeDorApi.url
        baseUrl = debugPreferences.getString(extensionName + "_BaseUrl", "http://localhost:8080")
        preferences = debugPreferences
    }

    override val extensionName: String
        get() = "Network"

    override fun enable() {
        applyURL(baseUrl)
        enabled = true
        println("Enabled Network Debug Extension")
    }

    /**
     * Unlike the overload that takes a URL, this also saves baseUrl to the preferences.
     */
    @DebugFunction
    fun applyURL() {
        applyURL(baseUrl)
        preferences.putString(extensionName + "_BaseUrl", baseUrl)
    }

    fun applyURL(url: String) {
        ValdeDorApi.url = url
    }

    override fun disable() {
        applyURL(originalUrl)
        enabled = false
    }

    override val isEnabled: Boolean
        get() = enabled
}

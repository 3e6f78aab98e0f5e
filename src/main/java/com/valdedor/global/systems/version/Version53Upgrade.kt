/*
 * Turns the two mute flags into inverted on flags, deletes the stored refresh token and flushes.
 * getBoolean without a default returns false, so a missing mute flag becomes on.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Preferences

class Version53Upgrade : VersionUpgrade{
    override fun upgrade(preferences: Preferences) {
        val isSoundMuted = preferences.getBoolean("isSoundMuted")
        val isMusicMuted = preferences.getBoolean("isMusicMuted")

        preferences.remove("isSoundMuted")
        preferences.remove("isMusicMuted")

        preferences.putBoolean("isSoundOn", !isSoundMuted)
        preferences.putBoolean("isMusicOn", !isMusicMuted)

        preferences.remove("refreshToken")

        preferences.flush()
    }
}

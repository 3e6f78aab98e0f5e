/*
 * One save-data migration step that rewrites the given preferences in place.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Preferences

interface VersionUpgrade {
    fun upgrade(preferences: Preferences)
}

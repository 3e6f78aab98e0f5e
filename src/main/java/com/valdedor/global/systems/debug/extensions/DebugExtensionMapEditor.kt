/*
 * Debug tool that switches the defence model between edit and play modes. Enabling sets Edit,
 * disabling sets Play, and the flag mirrors whichever call came last.
 */
package com.valdedor.global.systems.debug.extensions

import com.badlogic.gdx.Preferences
import com.valdedor.TPTModel
import com.valdedor.defence.model.TowerDefenceMode

class DebugExtensionMapEditor : DebugExtension {
    private var enabled = false
    private lateinit var preferences: Preferences

    override fun initExtension(debugPreferences: Preferences) {
        preferences = debugPreferences
    }

    override val extensionName: String
        get() = "MapEditor"

    override fun enable() {
        TPTModel.defenceModel.run {
            towerDefenceMode.set(TowerDefenceMode.Edit)
        }
        // Set after the mode change, so isEnabled reports true only once the switch to Edit has
        // been requested.
        enabled = true
    }

    override fun disable() {
        TPTModel.defenceModel.run {
            towerDefenceMode.set(TowerDefenceMode.Play)
        }
        enabled = false
    }

    override val isEnabled: Boolean
        get() = enabled
}

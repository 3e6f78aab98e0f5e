/*
 * Marks the runtime model as a first start in version 63 and calls the preferences hash helper;
 * this step changes no stored keys directly.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Preferences
import com.valdedor.TPTModel
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils

class Version63Upgrade : VersionUpgrade{
    override fun upgrade(preferences: Preferences) {
        TPTModel.gameRuntimeProperties.firstStartInVersion63 = true
        HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(preferences)

    }
}

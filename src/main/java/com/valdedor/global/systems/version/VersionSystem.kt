/*
 * Brings stored save data up to the current layout once, when the system is constructed; onTick
 * does nothing. The stored version is read once and compared against each threshold, so an old
 * save runs every later upgrade in order. For example, a stored 6 runs Version19, 53 and 54, then
 * 63 if the modification check passes. After each step the new version is written and flushed, so
 * the stored number records the last finished step.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Gdx
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad(0)
class VersionSystem : IntervalSystem(){


    private val preferences = Gdx.app.getPreferences("ValdeDor")



    override fun onTick() { }

    init {
        val currentVersionString = preferences.getString("version", "0")
        // A version string that is not an integer makes toInt throw.
        val currentVersion = currentVersionString.toInt()

        if (currentVersion <= 0) {
            Version2Upgrade().upgrade(preferences)
            preferences.putString("version", "2")
            preferences.flush()
        }

        if (currentVersion <= 2) {
            Version6Upgrade().upgrade(preferences)
            preferences.putString("version", "6")
            preferences.flush()
        }

        if (currentVersion <= 6) {
            Version19Upgrade().upgrade(preferences)
            preferences.putString("version", "19")
            preferences.flush()
        }

        if(currentVersion <= 19){
            Version53Upgrade().upgrade(preferences)
            preferences.putString("version", "53")
            preferences.flush()
        }

        if(currentVersion <= 53){
            Version54Upgrade().upgrade(preferences)
            preferences.putString("version", "54")
            preferences.flush()
        }




        // If the check reports a modification, Version63Upgrade is skipped and the stored version
        // stays lower, so this step is attempted again on the next start.
        if (!HackerFileModificationDetectionUtils.isHackerFileModificationDetected(preferences)) {

            if(currentVersion <= 62){
                Version63Upgrade().upgrade(preferences)
                preferences.putString("version", "63")
                preferences.flush()
            }


        }


        preferences.flush()
    }
}

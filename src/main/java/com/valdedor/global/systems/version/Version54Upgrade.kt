/*
 * Resets save data but keeps the refresh token, the selected language and the audio settings.
 * upgrade copies those four values into fields, clears and flushes both the tutorial preferences
 * and the main preferences, writes the kept values back, flushes again and then calls the file
 * hash helper. The tutorial preferences are fetched when the object is built, so Gdx.app must be
 * ready before construction.
 */
package com.valdedor.global.systems.version

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.valdedor.loading.systems.PreferencesNames

class Version54Upgrade : VersionUpgrade{

    private val tutorialPreferences: Preferences =  Gdx.app.getPreferences("ValdeDorTutorial")

    private var refreshToken : String? = null

    private var language : String = ""

    private var isSoundOn : Boolean = true

    private var isMusicOn : Boolean = true


    override fun upgrade(preferences: Preferences) {

        // These reads must come before the clear below, because clearing would lose them.
        refreshToken = preferences.getString(PreferencesNames.REFRESH_TOKEN.prefName, null)

        language = preferences.getString(PreferencesNames.SELECTED_LANGUAGE.prefName, "")

        isSoundOn = preferences.getBoolean(PreferencesNames.IS_SOUND_ON.prefName, true)

        isMusicOn = preferences.getBoolean(PreferencesNames.IS_MUSIC_ON.prefName,true)

        tutorialPreferences.clear()
        tutorialPreferences.flush()

        preferences.clear()
        preferences.flush()

        // The token is restored only if one existed. Language and both audio flags are always
        // written, using their read defaults when they were absent.
        if(refreshToken != null) {
            preferences.putString(PreferencesNames.REFRESH_TOKEN.prefName, refreshToken)
        }

        preferences.putString(PreferencesNames.SELECTED_LANGUAGE.prefName, language)

        preferences.putBoolean(PreferencesNames.IS_SOUND_ON.prefName, isSoundOn)

        preferences.putBoolean(PreferencesNames.IS_MUSIC_ON.prefName, isMusicOn)

        preferences.flush()


        HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(preferences)
    }
}

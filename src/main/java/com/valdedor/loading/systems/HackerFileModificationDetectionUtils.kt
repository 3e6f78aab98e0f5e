/*
 * Detects outside edits to stored preferences with a chained SHA-256 hash of their values. After
 * changing preferences, callers store a fresh hash through createPreferencesFileHashcodeAndFlush.
 * On a later load, isHackerFileModificationDetected recomputes the hash and compares it with the
 * stored one. restoreDefaults wipes all entries except language, sound, music and version.
 */
package com.valdedor.loading.systems

import com.badlogic.gdx.Preferences
import com.badlogic.gdx.utils.Base64Coder
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.security.MessageDigest

object HackerFileModificationDetectionUtils {

    fun isHackerFileModificationDetected(preferences: Preferences): Boolean {
        // Changing any covered value, or adding or removing a covered key, gives a hash that
        // differs from the stored one.
        return createPreferencesFileHashcode(preferences) !=
            preferences.getString(PreferencesNames.HASHCODE.prefName, "")
    }

    // Chains a SHA-256 digest over every serialized value in key order,
    // leaving out the stored hash and the version entry.
    private fun createPreferencesFileHashcode(preferences: Preferences): String {
        val md = MessageDigest.getInstance("SHA-256")
        // Starts empty, so the first round hashes only the first value's bytes, and each later
        // round hashes the previous digest followed by the next value.
        var digest = byteArrayOf()

        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)

        // Sorting the keys makes the chain independent of the map's iteration order.
        preferences.get().toSortedMap().entries.forEach { (key, value) ->
            if (key != PreferencesNames.HASHCODE.prefName &&
                key != PreferencesNames.VERSION.prefName
            ) {
                objectOutputStream.writeObject(value)
                val bytes = byteArrayOutputStream.toByteArray()
                val mergedArray = ByteArray(digest.size + bytes.size)

                System.arraycopy(digest, 0, mergedArray, 0, digest.size)
                System.arraycopy(bytes, 0, mergedArray, digest.size, bytes.size)

                digest = md.digest(mergedArray)
                // Both resets are needed so that each round holds only one value. The byte stream
                // drops the old bytes, and the object stream clears its back-reference table so a
                // repeated value is written in full rather than as a handle.
                byteArrayOutputStream.reset()
                objectOutputStream.reset()
            }
        }

        byteArrayOutputStream.close()
        objectOutputStream.close()

        return String(Base64Coder.encode(digest))
    }

    /**
     * The hash key itself is skipped while hashing, so storing the result does not change it.
     */
    fun createPreferencesFileHashcodeAndFlush(preferences: Preferences) {
        preferences.putString(
            PreferencesNames.HASHCODE.prefName,
            createPreferencesFileHashcode(preferences)
        )
        preferences.flush()
    }

    /**
     * Defaults fill in wherever a kept key is absent. This method neither flushes nor rehashes, so
     * that is left to the caller.
     */
    fun restoreDefaults(preferences: Preferences) {
        val lang = preferences.getString(PreferencesNames.SELECTED_LANGUAGE.prefName, "")
        val sound = preferences.getBoolean(PreferencesNames.IS_SOUND_ON.prefName, true)
        val music = preferences.getBoolean(PreferencesNames.IS_MUSIC_ON.prefName, true)
        val version = preferences.getString(PreferencesNames.VERSION.prefName, "0")

        preferences.clear()

        preferences.putString(PreferencesNames.SELECTED_LANGUAGE.prefName, lang)
        preferences.putBoolean(PreferencesNames.IS_SOUND_ON.prefName, sound)
        preferences.putBoolean(PreferencesNames.IS_MUSIC_ON.prefName, music)
        preferences.putString(PreferencesNames.VERSION.prefName, version)
    }
}

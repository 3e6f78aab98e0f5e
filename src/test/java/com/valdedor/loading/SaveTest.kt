/*
 * Tests the save file's guard against hand edits and the upgrade of older saves. The first test
 * writes preferences to a temporary file, stores their hash, rewrites the file text, and expects a
 * reset. The second seeds old key names, builds a Fleks world holding VersionSystem, and inspects
 * what the world left behind.
 */
package com.valdedor.loading

import com.badlogic.gdx.Files.FileType
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences
import com.valdedor.TPTModel
import com.valdedor.TestGame
import com.valdedor.global.systems.version.VersionSystem
import com.valdedor.loading.systems.HackerFileModificationDetectionUtils
import com.github.quillraven.fleks.configureWorld
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class SaveTest {

    @Test
    fun savedFileReadsBackUntouchedAndAnEditIsDetected() {
        val file = File(kotlin.io.path.createTempDirectory("save").toFile(), "ValdeDor")
        // Each call builds a new Lwjgl3Preferences on the same file, so it loads what is on disk
        // at that moment.
        fun open() = Lwjgl3Preferences(Lwjgl3FileHandle(file, FileType.Absolute))
        open().apply {
            putString("money", "1500"); putString("Paper Math_BoughtComponent", "3"); putBoolean("isMusicOn", false)
            putLong("timestamp", 42L); putString("selectedLanguage", "german"); putString("version", "63")
            flush()
            HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(this)
        }

        val read = open()
        assertFalse(HackerFileModificationDetectionUtils.isHackerFileModificationDetected(read))
        assertEquals("1500", read.getString("money"))
        // the version may change without breaking the hash
        read.putString("version", "64")
        assertFalse(HackerFileModificationDetectionUtils.isHackerFileModificationDetected(read))

        // Edits the text on disk outside the preferences API, so no new hash is written and the
        // stored hash still describes 1500.
        file.writeText(file.readText().replace("1500", "9999999"))
        val edited = open()
        assertTrue(HackerFileModificationDetectionUtils.isHackerFileModificationDetected(edited))
        // the reset keeps only language, sound, music and version
        HackerFileModificationDetectionUtils.restoreDefaults(edited)
        // isSoundOn was never written in this test, so the reset adds keys as well as removing
        // them.
        assertEquals(setOf("selectedLanguage", "isSoundOn", "isMusicOn", "version"), edited.get().keys)
        assertEquals("german", edited.getString("selectedLanguage"))
        assertFalse(edited.getBoolean("isMusicOn"))
    }

    @Test
    fun oldSaveIsUpgradedToVersion63AndATamperedOneStopsBefore() {
        TestGame.game
        val prefs = TestGame.preferences("ValdeDor")
        prefs.clear()
        // These are keys under older names: sound=false is expected back as isSoundOn=false, and
        // isMusicOn, never set, as true.
        prefs.putString("PaperMath_boughtAmount", "3"); prefs.putString("currentPaperAmount", "10")
        prefs.putBoolean("sound", false); prefs.putString("refreshToken", "old")
        TPTModel.gameRuntimeProperties.firstStartInVersion63 = false
        // The asserts follow with no update call, so the upgrade is expected to run while the
        // world is configured.
        configureWorld { systems { add(VersionSystem()) } }

        // version 54 wipes progress and the token; the settings survive every step
        assertEquals("63", prefs.getString("version"))
        assertEquals(setOf("selectedLanguage", "isSoundOn", "isMusicOn", "version", "hashcode"), prefs.get().keys)
        assertFalse(prefs.getBoolean("isSoundOn"))
        assertTrue(prefs.getBoolean("isMusicOn"))
        assertNull(prefs.getString("refreshToken", null))
        assertTrue(TPTModel.gameRuntimeProperties.firstStartInVersion63)
        assertFalse(HackerFileModificationDetectionUtils.isHackerFileModificationDetected(prefs))

        // These values change after the hash was stored, so the upgrade is expected to leave
        // version 54 and the flag untouched.
        prefs.putString("version", "54"); prefs.putString("money", "1")
        TPTModel.gameRuntimeProperties.firstStartInVersion63 = false
        configureWorld { systems { add(VersionSystem()) } }
        assertEquals("54", prefs.getString("version"))
        assertFalse(TPTModel.gameRuntimeProperties.firstStartInVersion63)
    }
}

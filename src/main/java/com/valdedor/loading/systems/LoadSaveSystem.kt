/*
 * Persists game progress, settings, login token and research timers to libGDX preferences, and
 * restores them at startup. save() runs on every Events.SAVE dispatch, writes each value under a
 * fixed or per-type key, flushes, and then records a file hashcode through
 * HackerFileModificationDetectionUtils. load() first asks that utility whether the file was
 * modified; if so, it resets the model, logs out and restores default preferences before reading
 * anything. It then rebuilds the model, upgrades, buildings, research, skin and language from the
 * same keys, and finally dispatches Events.LOADING_COMPLETE. A login-state listener enables
 * debugging for admin accounts and requests the user profile.
 */
package com.valdedor.loading.systems

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.utils.TimeUtils
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.valdedor.api.Credentials
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.TokenExpiredException
import com.valdedor.defence.gui.buildings.BuildingType
import com.github.quillraven.fleks.IntervalSystem
import com.github.quillraven.fleks.World
import com.valdedor.global.ProfileResponseHandler
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.gui.profile.ProfileScreen
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.global.systems.money.MoneySystem
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.language.systems.LanguageSystem
import com.valdedor.research.gui.ResearchTimer
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.model.PPCUpgradeType
import com.valdedor.tycoon.model.PPSUpgradeType
import com.valdedor.tycoon.model.SkinType
import com.valdedor.utils.listener.ClickedListener
import java.util.Locale

/**
 * Starts disabled, so it does no per-tick work; its state changes come from save(), load() and the
 * listeners registered in init.
 */
@AutoLoad(100, name = "systems")
class LoadSaveSystem(
    private val networkSystem: NetworkSystem = World.inject(),
    private val moneySystem: MoneySystem = World.inject(),
    private val musicSystem: MusicSystem = World.inject(),
    private val languageSystem: LanguageSystem = World.inject(),
    private val debugSystem: DebugSystem = World.inject()
) : IntervalSystem(enabled = false) {
    val gameModel: GameModel = ValdeDor.instance.gameModel
    /**
     * One preferences store named "ValdeDor" is shared by save() and load(), so every key written
     * in one must be read under the same name in the other.
     */
    val preferences: Preferences = Gdx.app.getPreferences("ValdeDor")

    init {
        Events.LOADING_COMPLETE.register {
        }
        Events.SAVE.register {
            save()
        }
        // Fires on each login-state change: a logged-in admin on a non-iOS platform gets debugging
        // enabled before the profile request is sent, and any state other than LoggedIn switches
        // the debug flag off.
        NetworkSystem.isLoggedInState.addListener {
            if (it == LoginState.LoggedIn) {
                NetworkSystem.credentials?.let { c ->
                    if (c.roles.contains("ROLE_ADMIN") && Gdx.app.type != Application.ApplicationType.iOS) {
                        debugSystem.enableDebugging()
                    }
                    ValdeDorApi.getProfileRequest(c, ProfileResponseHandler)
                }

            } else {
                DebugSystem.isDebug.set(false)
            }
        }
    }

    override fun onTick() {
    }

    fun save() {

        gameModel.userEmailAddress.get()?.let {
            preferences.putString(PreferencesNames.USER_EMAIL.prefName, it)
        }
        preferences.putBoolean(
            PreferencesNames.LABOR_ENABLED.prefName,
            gameModel.laborEnabled.get()
        )

        preferences.putBoolean(
            PreferencesNames.FIRST_UPGRADE_ENABLED.prefName,
            gameModel.firstUpgradesUnlocked.get()
        )

        // The profile is stored as a Gson JSON string; load() reads it back only when a refresh
        // token was also saved.
        val profile = ValdeDorApi.gson.toJson(NetworkSystem.personalUserProfile.get())
        preferences.putString(PreferencesNames.OFFLINE_PROFILE.prefName, profile)

        // Each upgrade gets two keys derived from its nameID, for example nameID "foo" gives
        // "foo_BoughtComponent" and "foo_AccessStatus"; the access status is stored by enum name
        // so load() can use AccessStatus.valueOf.
        gameModel.upgradeModels.loadedModels.forEach { upgradeModel ->
            preferences.putString(
                "${upgradeModel.upgradeType.nameID}$KEY_BOUGHT_COMPONENT",
                upgradeModel.boughtAmount.get().toString()
            )
            preferences.putString(
                "${upgradeModel.upgradeType.nameID}$KEY_ACCESS_STATUS",
                upgradeModel.accessStatus.get().name
            )
        }

        BuildingType.values().forEach { building ->
            preferences.putString(
                building.type.nameID + KEY_ACCESS_STATUS,
                building.accessStatusState.get().name
            )
        }

        ResearchCardType.values().forEach { type ->
            preferences.putString(
                type.id + KEY_BOUGHT_COMPONENT,
                type.boughtAmount.get().toLong().toString()
            )
            val elapsedKey = type.id + KEY_TIMER_ELAPSED
            val totalWaitingKey = type.id + KEY_TIMER_TOTAL_WAITING_SECONDS
            // When no timer is running, both timer keys are removed so that load() does not
            // rebuild a finished or cancelled timer from old values.
            type.researchTimer.get()?.let { timer ->
                preferences.putString(elapsedKey, "${timer.elapsed}")
                preferences.putString(totalWaitingKey, "${timer.totalWaitingSeconds}")
            } ?: kotlin.run {
                preferences.remove(elapsedKey)
                preferences.remove(totalWaitingKey)
            }
        }
        preferences.flush()

        preferences.putBoolean(
            PreferencesNames.IS_SOUND_ON.prefName,
            gameModel.isSoundOn.get()
        )
        preferences.putBoolean(
            PreferencesNames.IS_MUSIC_ON.prefName,
            gameModel.isMusicOn.get()
        )

        preferences.putString(
            PreferencesNames.MONEY.prefName,
            gameModel.money.get().toString()
        )

        // A null token removes the key, so the next load() sees no credentials and skips the
        // offline profile and the token restore.
        val refreshToken: String? = networkSystem.credentials?.refreshToken
        if (refreshToken == null) {
            preferences.remove(PreferencesNames.REFRESH_TOKEN.prefName)
        } else {
            preferences.putString(PreferencesNames.REFRESH_TOKEN.prefName, refreshToken)
        }

        val skinID: String? = gameModel.selectedSkin.get()?.skinID?.id
        if (skinID == null) {
            preferences.remove(PreferencesNames.SELECTED_SKIN.prefName)
        } else {
            preferences.putString(PreferencesNames.SELECTED_SKIN.prefName, skinID)
        }

        val millis = TimeUtils.millis()
        preferences.putLong(PreferencesNames.TIMESTAMP.prefName, millis)

        gameModel.selectedLanguage.get()?.let {
            // Written lowercase; load() upper-cases only the first letter before calling valueOf,
            // so "English" is saved as "english" and read back as "English".
            preferences.putString(PreferencesNames.SELECTED_LANGUAGE.prefName, it.name.toLowerCase(Locale.getDefault()))
        }

        preferences.flush()
        // Runs after the last write and flush, so the hashcode covers every value saved above.
        HackerFileModificationDetectionUtils.createPreferencesFileHashcodeAndFlush(preferences)

        Gdx.app.log(this::class.java.simpleName, "save created")
    }

    /**
     * Order matters here: the modification check runs before any read, the language is loaded
     * before the warning dialog is translated, and LOADING_COMPLETE is dispatched only once all
     * state is in place.
     */
    fun load() {
        val res: Boolean = Gdx.app.type == Application.ApplicationType.iOS

        val hackerFileModificationDetected =
            HackerFileModificationDetectionUtils.isHackerFileModificationDetected(preferences)

        // On detection, the model, login and preferences are reset and flushed first, so every
        // read below returns restored defaults instead of the modified values.
        if (hackerFileModificationDetected) {
            gameModel.restoreDefaults()
            NetworkSystem.logout()
            HackerFileModificationDetectionUtils.restoreDefaults(preferences)
            preferences.flush()
        }

        preferences.getString(PreferencesNames.USER_EMAIL.prefName, null)?.let {
            gameModel.userEmailAddress.set(it)
        }

        gameModel.laborEnabled.set(
            preferences.getBoolean(
                PreferencesNames.LABOR_ENABLED.prefName,
                false
            )
        )

        gameModel.firstUpgradesUnlocked.set(
            preferences.getBoolean(
                PreferencesNames.FIRST_UPGRADE_ENABLED.prefName,
                false
            )
        )

        // A missing key yields "0", which sets money to zero; an empty string leaves the current
        // money untouched.
        val money = preferences.getString(PreferencesNames.MONEY.prefName, "0")

        if (money.isNotEmpty()) {
            moneySystem.money = money.toBigInteger()
        }

        // Sound and music default to off when their keys are absent.
        gameModel.isSoundOn.set(
            preferences.getBoolean(
                PreferencesNames.IS_SOUND_ON.prefName,
                false
            )
        )
        gameModel.isMusicOn.set(
            preferences.getBoolean(
                PreferencesNames.IS_MUSIC_ON.prefName,
                false
            )
        )

        val credentials = preferences.getString(PreferencesNames.REFRESH_TOKEN.prefName, null)

        if (credentials != null) {
            Gdx.app.debug("LoadSaveSystem", "existing credentials found!")

            // The cached offline profile is shown right away, before the token is used, so profile
            // data appears without a network round trip.
            val newOfflineUser =
                preferences.getString(PreferencesNames.OFFLINE_PROFILE.prefName, null)
            if (newOfflineUser != null) {
                val lastUser = ValdeDorApi.gson.fromJson(
                    newOfflineUser,
                    PublicUserResponseData::class.java
                )
                NetworkSystem.personalUserProfile.set(lastUser)
                ProfileScreen.profileUser.set(lastUser)
                Gdx.app.debug("LoadSaveSystem", "offline user loaded")
            }

            Gdx.app.debug("LoadSaveSystem", "loading existing credentials")

            // An expired token is only logged; credentials stay unset, and loading continues with
            // the rest of the save.
            try {
                networkSystem.credentials = Credentials(credentials)
            } catch (e: TokenExpiredException) {
                Gdx.app.debug("LoadSaveSystem", "credentials expired. process canceled.")
            }
        }

        // Every known upgrade is checked, while save() writes only loaded ones; upgrades with no
        // stored key keep their current values.
        gameModel.upgradeModels.allModels.forEach { upgradeModel ->

            val boughtComponent = preferences.getString(
                "${upgradeModel.upgradeType.nameID}$KEY_BOUGHT_COMPONENT",
                null
            )
            if (boughtComponent != null && boughtComponent.isNotEmpty()) {
                gameModel.upgradeModels[upgradeModel.upgradeType].set(
                    boughtComponent.removeSuffix(";").toBigInteger()
                )
            }

            preferences.getString(
                "${upgradeModel.upgradeType.nameID}$KEY_ACCESS_STATUS",
                null
            )?.let {
                upgradeModel.accessStatus.set(AccessStatus.valueOf(it))
                // Any unlocked upgrade turns labor on, overriding the LABOR_ENABLED flag read
                // earlier.
                if (upgradeModel.accessStatus.get() == AccessStatus.UNLOCKED) {
                    gameModel.laborEnabled.set(true)
                }
            }
        }

        BuildingType.values().forEach { building ->

            preferences.getString(
                building.type.nameID + KEY_ACCESS_STATUS,
                null
            )?.let {
                building.accessStatusState.set(AccessStatus.valueOf(it))
            }
        }

        ResearchCardType.values().forEach { type ->
            preferences.getString(type.id + KEY_BOUGHT_COMPONENT, null)
                ?.let { type.set(it.toLong()) }

            val elapsedKey = type.id + KEY_TIMER_ELAPSED
            val totalWaitingKey = type.id + KEY_TIMER_TOTAL_WAITING_SECONDS
            // A timer is rebuilt only when its total-waiting key exists, and the elapsed key is
            // optional. If either value fails to parse as a float, both keys are removed and
            // flushed, so the same bad values are not read on the next start.
            if (preferences.contains(totalWaitingKey)) try {
                val totalWaitingSeconds = preferences.getString(totalWaitingKey).toFloat()
                val timer = ResearchTimer(totalWaitingSeconds)

                if (preferences.contains(elapsedKey)) {
                    timer.elapsed = preferences.getString(elapsedKey).toFloat()
                }
                type.researchTimer.set(timer)
            } catch (e: Exception) {
                preferences.remove(totalWaitingKey)
                preferences.remove(elapsedKey)
                preferences.flush()
            }
        }

        // These calls run both before and after the LOADING_COMPLETE dispatch, so the
        // next-unlocking state is computed from the restored upgrades and again after listeners
        // have reacted to the event.
        PPCUpgradeType.getNextUnlocking()
        PPSUpgradeType.getNextUnlocking()

        musicSystem.continueMusic()

        // Validated after the upgrades and research counts above are restored.
        moneySystem.validatePPS()
        moneySystem.validatePPC()

        // An absent skin key clears the selection instead of keeping the previous one.
        preferences.getString(PreferencesNames.SELECTED_SKIN.prefName, null)?.let {
            gameModel.selectedSkin.set(SkinType.getSkinByID(it))
        } ?: kotlin.run {
            gameModel.selectedSkin.set(null)
        }

        preferences.getString(PreferencesNames.SELECTED_LANGUAGE.prefName, null)?.let {
            // An empty stored value leaves the current language unchanged, and a name that matches
            // no Language constant falls back to English.
            if (it != "") {
                val localeName =
                    it.substring(0, 1).toUpperCase(Locale.getDefault()) + it.substring(
                        1
                    )
                try {
                    languageSystem.loadLanguage(LanguageSystem.Language.valueOf(localeName))
                } catch (e: IllegalArgumentException) {
                    languageSystem.loadLanguage(LanguageSystem.Language.English)
                }
            }
        }

        // Shown after the language is loaded, so the title and message use the player's selected
        // language.
        if (hackerFileModificationDetected) {
            ConfirmFrameComponent.openFrame(
                languageSystem.translateCodeToText("savefile.corrupt.title"),
                languageSystem.translateCodeToText("savefile.corrupt.message"),
                ClickedListener { }
            )
        }

        Events.LOADING_COMPLETE.dispatch()

        Gdx.app.log(this::class.java.simpleName, "Loading complete!")
        PPCUpgradeType.getNextUnlocking()
        PPSUpgradeType.getNextUnlocking()


    }

    /**
     * Suffixes appended to an upgrade nameID, building nameID or research id to form per-type
     * preference keys; save() and load() must use the same ones.
     */
    companion object {
        const val KEY_BOUGHT_COMPONENT = "_BoughtComponent"
        const val KEY_ACCESS_STATUS = "_AccessStatus"
        const val KEY_TIMER_ELAPSED = "_timer_elapsed"
        const val KEY_TIMER_TOTAL_WAITING_SECONDS = "_timer_totalWaitingSeconds"
    }
}

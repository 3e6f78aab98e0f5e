/*
 * Holds the player's game state as observable SafeState and NullableState values that the UI can
 * watch, and converts that state to and from the GameData transfer object. A GameModel is filled
 * from GameData at construction or through loadGameData, copied from another GameModel with
 * loadGameModel, or reset with restoreDefaults, while toGameData builds the reverse snapshot.
 * Upgrade counts live in upgradeModels and skins in skinModels. Building and research-card state
 * is read and written on the BuildingType and ResearchCardType entries rather than in this object.
 */
package com.valdedor

import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.defence.model.TowerDefenceModel
import com.valdedor.dialog.DialogSystem
import com.valdedor.language.systems.LanguageSystem
import com.valdedor.research.gui.ResearchTimer
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.shared.tptresponsedata.data.RankingData
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.shared.tptresponsedata.data.gamedata.BuildingData
import com.valdedor.shared.tptresponsedata.data.gamedata.GameData
import com.valdedor.shared.tptresponsedata.data.gamedata.ResearchCardData
import com.valdedor.shared.tptresponsedata.data.gamedata.UpgradeData
import com.valdedor.tycoon.model.SkinModel
import com.valdedor.tycoon.model.SkinType
import com.valdedor.tycoon.model.UpgradeModelHolder
import com.valdedor.tycoon.model.UpgradeType
import com.valdedor.utils.appmargin.AppMarginProvider

import java.math.BigInteger
import java.util.HashMap

/**
 * Both arguments are optional: with gameData null every field keeps the default declared below,
 * and appMarginProvider is only handed on to GameRuntimeProperties.
 */
class GameModel(gameData: GameData? = null, appMarginProvider: AppMarginProvider? = null) {

    val gameRuntimeProperties: GameRuntimeProperties = GameRuntimeProperties(appMarginProvider)

    val laborEnabled: SafeState<Boolean> = SafeState(false)
    val firstUpgradesUnlocked: SafeState<Boolean> = SafeState(false)
    val userEmailAddress: NullableState<String?> = NullableState()

    val selectedLanguage: NullableState<LanguageSystem.Language> = NullableState()
    val money = SafeState(BigInteger.ZERO)
    val emeralds = SafeState(0)
    val paperAdReward = SafeState("")
    val emeraldAdReward = SafeState(2)
    val selectedSkin: NullableState<SkinType?> = NullableState(null)
    val pps = SafeState(BigInteger.ZERO)
    /**
     * loadGameData and restoreDefaults keep this equal to pps times ten, so pps 7 gives 70, while
     * loadGameModel copies it as it is from the source model.
     */
    val ppsMultipliedByTen = SafeState(BigInteger.ZERO)
    val ppc = SafeState(BigInteger.ONE)
    val isGoldRush = SafeState(false)
    val isMusicOn = SafeState(true)
    val isSoundOn = SafeState(true)
    val globalRankingData: NullableState<RankingData> = NullableState()

    val isConfirmFrameVisible = SafeState(false)
    val isAccountDeletionConfirmFrameVisible = SafeState(false)
    val isDialogVisible = SafeState(false)
    val isPurchaseConfirmVisible = SafeState(false)

    /**
     * Starts at 1, the same value restoreDefaults sets it back to.
     */
    val currentScreenState: SafeState<Int> = SafeState(1)
    val tutorialTextCode: SafeState<String> = SafeState("")
    val dialogImage: SafeState<DialogSystem.DialogImage> = SafeState(DialogSystem.DialogImage.WE_WANT_YOU)
    val tutorialStartTime: SafeState<Long> = SafeState(0L)
    val tutorialShowTapToContinue: SafeState<Boolean> = SafeState(false)

    val upgradeModels: UpgradeModelHolder = UpgradeModelHolder()

    /**
     * Builds one SkinModel for each SkinType up front, so every skin has an entry before any data
     * is loaded.
     */
    val skinModels: HashMap<SkinType, SkinModel> = SkinType.values().associateWithTo(hashMapOf()) {
        SkinModel(it)
    }
    val defenceModel = TowerDefenceModel()

    /**
     * Kotlin runs initialisers in declaration order, so this block must stay below the fields that
     * loadGameData writes, or it would find them uninitialised.
     */
    init {
        gameData?.let { loadGameData(it) }
    }

    /**
     * Copies another model's state into this object's existing state instances, so observers that
     * are already bound keep working. Emeralds, ad rewards, the visibility flags and the tutorial
     * and defence state are not copied. After putAll, both maps hold the same SkinModel objects.
     */
    fun loadGameModel(gameModel: GameModel) {
        gameRuntimeProperties.set(gameModel.gameRuntimeProperties)
        userEmailAddress.set(gameModel.userEmailAddress.get())
        selectedLanguage.set(gameModel.selectedLanguage.get())
        money.set(gameModel.money.get())
        selectedSkin.set(gameModel.selectedSkin.get())
        pps.set(gameModel.pps.get())
        ppsMultipliedByTen.set(gameModel.ppsMultipliedByTen.get())
        ppc.set(gameModel.ppc.get())
        isGoldRush.set(gameModel.isGoldRush.get())
        isMusicOn.set(gameModel.isMusicOn.get())
        isSoundOn.set(gameModel.isSoundOn.get())
        globalRankingData.set(gameModel.globalRankingData.get())
        currentScreenState.set(gameModel.currentScreenState.get())
        upgradeModels.resetAndSetAll(gameModel.upgradeModels)
        skinModels.putAll(gameModel.skinModels)

        // This method only raises laborEnabled: if no upgrade is UNLOCKED, the flag keeps whatever
        // value it had before.
        for (model in upgradeModels.allModels) {
            if (model.accessStatus.get() == AccessStatus.UNLOCKED) {
                laborEnabled.set(true)
                break
            }
        }
    }

    /**
     * Applies saved data on top of the current state. Entries whose IDs don't resolve to a known
     * type are skipped, and types that are missing from the data keep their current values.
     */
    fun loadGameData(gameData: GameData) {
        money.set(gameData.generalData.paperAmount)
        ppc.set(gameData.generalData.ppc)
        pps.set(gameData.generalData.pps)
        // Derived from pps rather than stored, so a saved pps of 15 gives 150.
        ppsMultipliedByTen.set(gameData.generalData.pps.multiply(BigInteger.TEN))
        // A null or unknown skin id leaves the current selection as it is instead of clearing it.
        gameData.generalData.selectedSkin?.let { id ->
            SkinType.getSkinByID(id)?.let {
                selectedSkin.set(it)
            }
        }

        gameData.upgradeData.forEach { upgradeData ->
            UpgradeType.getTypeByID(upgradeData.nameID)?.let { upgradeType ->
                val model = upgradeModels.get(upgradeType)
                model.set(upgradeData.boughtAmount)
                // A null status keeps the access status the model already has.
                upgradeData.accessStatus?.let {
                    model.accessStatus.set(it)
                }
            }
        }

        gameData.buildingData.forEach { data ->
            BuildingType.getTypeByID(data.nameID)?.let { buildingType ->
                buildingType.accessStatusState.set(data.accessStatus)
            }
        }

        gameData.researchCardData.forEach {
            ResearchCardType.getResearchCardTypeById(it.cardId)?.let { researchCardType ->
                researchCardType.set(it.boughtAmount)
                // A timer is built only for a positive duration. A card saved with total 60 and
                // elapsed 20 resumes with 40 seconds left, and with 0 the card's current timer is
                // left untouched.
                if (it.totalWaitingSeconds > 0f) {
                    researchCardType.researchTimer.set(ResearchTimer(it.totalWaitingSeconds).apply {
                        elapsed = it.timerElapsed
                    })
                }
            }
        }

        gameData.settingsData.run {
            // Normalises the case, so "ENGLISH" or "english" becomes "English". valueOf throws
            // IllegalArgumentException when no constant matches, which skips the sound and music
            // settings below.
            selectedLanguage.set(LanguageSystem.Language.valueOf(language.lowercase().replaceFirstChar { it.uppercase() }))
            // The qualifier is needed because inside run the settings object's isSoundOn and
            // isMusicOn shadow this class's fields.
            this@GameModel.isSoundOn.set(isSoundOn)
            this@GameModel.isMusicOn.set(isMusicOn)
        }
    }

    /**
     * Builds a fresh snapshot. Only pps is stored, since loadGameData rebuilds ppsMultipliedByTen
     * from it.
     */
    fun toGameData(): GameData {
        val data = GameData()

        data.generalData.apply {
            paperAmount = money.get()
            ppc = this@GameModel.ppc.get()
            pps = this@GameModel.pps.get()
            selectedSkin = this@GameModel.selectedSkin.get()?.skinID?.id
        }

        // Only loadedModels are written, not allModels.
        data.upgradeData = upgradeModels.loadedModels.map {
            UpgradeData(
                nameID = it.upgradeType.nameID,
                boughtAmount = it.boughtAmount.get(),
                accessStatus = it.accessStatus.get(),
            )
        }

        data.buildingData = BuildingType.typeValues.map {
            BuildingData(
                nameID = it.type.nameID,
                accessStatus = it.accessStatusState.get()
            )
        }

        // A card with no timer is saved with both values 0, which loadGameData treats as having no
        // timer.
        data.researchCardData = ResearchCardType.type_values.map {
            val timer = it.researchTimer.get()
            ResearchCardData(
                cardId = it.id,
                boughtAmount = it.boughtAmount.get(),
                timerElapsed = timer?.elapsed ?: 0f,
                totalWaitingSeconds = timer?.totalWaitingSeconds ?: 0f,
            )
        }

        data.settingsData.apply {
            // Falls back to "English" when no language is selected.
            language = this@GameModel.selectedLanguage.get()?.name ?: "English"
            isSoundOn = this@GameModel.isSoundOn.get()
            isMusicOn = this@GameModel.isMusicOn.get()
        }

        return data
    }

    /**
     * Resets progress to the declared starting values and clears the email. Language, sound,
     * music, emeralds, laborEnabled and skinModels are left unchanged.
     */
    fun restoreDefaults() {
        userEmailAddress.set(null)
        money.set(BigInteger.ZERO)
        selectedSkin.set(null)
        pps.set(BigInteger.ZERO)
        ppsMultipliedByTen.set(BigInteger.ZERO)
        ppc.set(BigInteger.ONE)
        isGoldRush.set(false)
        currentScreenState.set(1)
        upgradeModels.reset()
        // Research cards and buildings are reset on their type entries, which are the same objects
        // that toGameData and loadGameData work on.
        ResearchCardType.type_values.forEach {
            it.restoreDefaults()
        }
        BuildingType.values().forEach {
            it.restoreDefaults()
        }
    }
}

/*
 * Runs a tower-defence level from its start to its result, then returns the player to the main
 * game. beginLevel loads and prepares a tile map and stores a LevelModel in levelState. The
 * listener registered in init reacts to that state: it swaps the screen, refills treasure health,
 * starts waves and enables ticking. While enabled, onTick checks every half second for a loss or a
 * victory and hands off to onLevelComplete, which shows dialogs and, after a victory, rewards.
 * Setting levelState to null is the way out of a level, and the same listener then stops waves,
 * disables ticking and restores the main game screen.
 */
package com.valdedor.defence.systems.level

import com.valdedor.Events
import com.valdedor.GameComponent
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.defence.gui.DefenceScreenComponent
import com.valdedor.defence.model.TowerDefenceModel
import com.valdedor.defence.systems.level.wave.WaveSystem
import com.valdedor.defence.systems.mapcreator.MapCreatorSystem
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.defence.tilemap.TiledMapSystem
import com.valdedor.dialog.DialogSystem
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.github.quillraven.fleks.World.Companion.inject
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.global.systems.money.GoldenSystem
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.reward.RewardOperation
import com.valdedor.reward.gui.RewardFullScreenComponent
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.rx.NullableState
import com.valdedor.tycoon.model.UpgradeType
import com.valdedor.utils.listener.ClickedListener
import java.util.Random

@AutoLoad(index = 11, name = "systems")
object LevelSystem : IntervalSystem(Fixed(0.5f), false) {

	private val musicSystem: MusicSystem = inject()

	var elapsed = 0F

	/**
	 * Null means no level is running; each set fires the listener in init, so setting this state
	 * is how a level is started and left.
	 */
	val levelState = NullableState<LevelModel>()
	var goldenSystem : GoldenSystem = inject()
	fun beginLevel(levelType: LevelType, upgradeToReward: UpgradeType? = null) {
		val tileMapModel = TiledMapSystem.loadMap(levelType)
		// A missing map only offers map creation in debug mode; outside debug mode the call does
		// nothing and no level starts.
		if (tileMapModel == null) {
			if (DebugSystem.isDebug.get())
				ConfirmFrameComponent.openFrame("Wanna Create a map?", "no map found for this level, wanna create one?", ClickedListener {
					// Confirming starts the level on a new, empty TileMapModel, and
					// upgradeToReward is not passed on.
					levelState.set(LevelModel(levelType, TileMapModel()))
				})
		} else {
			// The map is prepared before levelState is set, because the listener that the set
			// fires begins waves on this model.
			MapCreatorSystem.prepareTileMap(tileMapModel)
			levelState.set(LevelModel(levelType, tileMapModel, upgradeToReward))

			musicSystem.switchWithoutPosition(levelType.levelDefinition.region.defaultMusicID)
		}
	}

	override fun onTick() {
		// Loss is checked first, so if the treasure reaches zero on the same tick that the last
		// enemy dies, the level counts as lost. Victory needs all waves finished and an empty
		// enemy list.
		if (TPTModel.defenceModel.treasureHeath.get() <= 0) {
			WaveSystem.stopWaves()
			// Disabling stops later ticks from calling onLevelComplete again while its dialogs are
			// open.
			enabled = false
			onLevelComplete(false, levelState.get()!!.allLevelRewards)
			return
		}
		if(!WaveSystem.allWavesFinished())
			return
		if(levelState.get()!!.tileMapModel.enemyElements.list.size > 0)
			return
		onLevelComplete(true, levelState.get()!!.allLevelRewards)
		enabled = false
	}

	private val random = Random()

	init {
		levelState.addListener { it: LevelModel? ->
			if (it != null) {
				TPT.rxScreen.component = DefenceScreenComponent(TPTModel.defenceModel, it)
				// Every new level starts with full treasure health.
				TPTModel.defenceModel.treasureHeath.set(TowerDefenceModel.MAX_TREASURE_HEALTH)
				WaveSystem.beginWaves(it)
				this.enabled = true
			} else {
				WaveSystem.stopWaves()
				this.enabled = false
				TPT.rxScreen.component = GameComponent(TPTModel)
				PostProcessingSystem.damageVignetteEffect.setDamagePercentage(0f)
			}
		}
	}

	val victoryDialogs = listOf(
		LevelCompleteDialog(DialogSystem.DialogImage.CHEER, "mmm.win1"),
		LevelCompleteDialog(DialogSystem.DialogImage.APPLAUD, "mmm.win2"),
		LevelCompleteDialog(DialogSystem.DialogImage.CHEER, "mmm.win3"),
		LevelCompleteDialog(DialogSystem.DialogImage.APPLAUD, "mmm.win4")
	)

	val looseDialogs = listOf(
		LevelCompleteDialog(DialogSystem.DialogImage.DISAPPOINTED, "mmm.loose1"),
		LevelCompleteDialog(DialogSystem.DialogImage.DEVASTATED, "mmm.loose2"),
		LevelCompleteDialog(DialogSystem.DialogImage.FREAK_OUT, "mmm.loose3"),
		LevelCompleteDialog(DialogSystem.DialogImage.FREAK_OUT, "mmm.loose4")
	)

	val looseHints = listOf(
		LevelCompleteDialog(DialogSystem.DialogImage.WARNING, "mmm.loosehint1")
	)

	fun onLevelComplete(victory: Boolean, rewards: List<RewardOperation>) {
		musicSystem.switchWithoutPosition("title")
		if (victory) {
			TPTModel.defenceModel.loosesInRow.set(0)
			// sound
			Events.PLAY_FIRST_SOUND.dispatch(SoundSystem.SoundType.OFFLINE_MONEY)

			// Any of the four victory dialogs can be picked, because nextInt(size) returns an
			// index from 0 to 3.
			val dialog = victoryDialogs[random.nextInt(victoryDialogs.size)]
			DialogSystem.showMessage(dialog.image, dialog.text) {
				DialogSystem.closeMessage()
				// Rewards appear only after the victory dialog is dismissed. Both callbacks leave
				// the level, and only the second one also grants 60 golden, clearing the state
				// only if it is not already null.
				RewardFullScreenComponent.showReward(rewards, {
					levelState.set(null)
				}, {
					if (levelState.get() != null)
						levelState.set(null)
					goldenSystem.addGolden(60)
				})
			}
		} else {
			// loosesInRow counts losses in a row and is reset only by a victory. On the first loss
			// (i=1), nextInt(2) picks loose1 or loose2. On the second loss, loose3 is shown. From
			// the third loss on, loose4 is shown, followed by the hint dialog before the level is
			// left.
			val i = TPTModel.defenceModel.loosesInRow.get() + 1
			TPTModel.defenceModel.loosesInRow.set(i)
			var dialog = looseDialogs[random.nextInt(2)]
			if(i == 2)
				dialog = looseDialogs[2]
			else if(i > 2)
				dialog = looseDialogs[3]

			DialogSystem.showMessage(dialog.image, dialog.text) {
				if(i > 2) {
					DialogSystem.showMessage(looseHints[0].image, looseHints[0].text) {
						DialogSystem.closeMessage()
						levelState.set(null)
					}
				} else {
					DialogSystem.closeMessage()
					levelState.set(null)
				}
			}
		}
	}

	data class LevelCompleteDialog(val image: DialogSystem.DialogImage, val text: String)

}

/*
 * Runs as a fixed one-second interval system that polls game state and starts each one-time
 * tutorial conversation once its trigger condition holds. The shown-flags are read from
 * preferences when loading completes. Each trigger sets its in-memory flag in the same tick, so
 * the next tick does not start the conversation again. The preference is only written and flushed
 * in the conversation's finish callback, so a conversation left unfinished is shown again on the
 * next launch. The gold rush tutorial is event-driven instead of polled.
 */
package com.valdedor.tutorial

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.Events
import com.valdedor.TPTModel
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.systems.level.wave.WaveSystem
import com.valdedor.dialog.DialogSystem.DialogImage
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loading.systems.PreferencesNames
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.tycoon.model.PPCUpgradeType
import com.valdedor.tycoon.model.PPSUpgradeType
import java.math.BigInteger

@AutoLoad(index = 101)
object TutorialSystem : IntervalSystem(Fixed(1f), true) {
    val preferences: Preferences = Gdx.app.getPreferences("ValdeDorTutorial")

    init {
        // The flags are read on this event rather than at construction, so until it fires every
        // flag stays false.
        Events.LOADING_COMPLETE.register {
            introShown = preferences.getBoolean(PreferencesNames.TUTORIAL_INTRO_EXPLAINED.prefName, false)
            researchShown = preferences.getBoolean(PreferencesNames.TUTORIAL_RESEARCH_EXPLAINED.prefName, false)
            defenceShown = preferences.getBoolean(PreferencesNames.TUTORIAL_DEFENCE_EXPLAINED.prefName, false)
            // Labor is normally enabled when the defence tutorial finishes, so a player who
            // already saw it gets labor back here on each launch.
            if (defenceShown) {
                TPTModel.laborEnabled.set(true)
            }

        }
        // Registers the listener only if the gold rush tutorial was never completed.
        if (!preferences.getBoolean(PreferencesNames.TUTORIAL_GOLDEN_EXPLAINED.prefName, false)) {
            Events.GOLDEN.register {
                if (it.becomingGolden) {
                    // The listener stays registered after completion, so the preference is checked
                    // again on each event to keep the conversation from repeating.
                    if(!preferences.getBoolean(PreferencesNames.TUTORIAL_GOLDEN_EXPLAINED.prefName, false)) {
                        TutorialConversation(
                            listOf(
                                TutorialMessage(DialogImage.CHEER, "tutorial.goldrush1"),
                                TutorialMessage(DialogImage.WE_WANT_YOU, "tutorial.goldrush2"),
                            )
                        ).show {
                            preferences.putBoolean(PreferencesNames.TUTORIAL_GOLDEN_EXPLAINED.prefName, true)
                            preferences.flush()
                        }
                    }
                }
            }
        }
    }

    /**
     * In-memory copies of the persisted flags; they guard the polling in onTick against starting a
     * conversation twice.
     */
    var introShown = false
    var researchShown = false
    var defenceShown = false

    /**
     * A null stage root counts as not visible.
     */
    private fun isGameComponentVisible() : Boolean {
        return RXStage.root?.findActor<Actor>("gameComponent_rootDiv") != null
    }

    override fun onTick() {
        if (TPTModel.selectedLanguage.get() != null) //language has been selected
        {
            // The intro waits until the game component with this actor name is on the stage.
            if (!introShown && isGameComponentVisible()) {
                introShown = true
                // Players with network credentials get the alternative welcome texts; both
                // branches persist the same flag.
                if(NetworkSystem.credentials != null) {
                    TutorialConversation(
                        listOf(
                            TutorialMessage(DialogImage.CHEER, "tutorial.intro.alt.welcome1"),
                            TutorialMessage(DialogImage.INSTRUCTION1, "tutorial.intro.alt.welcome2"),
                            TutorialMessage(DialogImage.WE_WANT_YOU, "tutorial.intro.alt.welcome3"),
                            TutorialMessage(DialogImage.INSTRUCTION2, "tutorial.intro.alt.welcome4"),
                            TutorialMessage(DialogImage.WE_WANT_YOU, "tutorial.intro.alt.welcome5")
                        )
                    ).show {
                        preferences.putBoolean(PreferencesNames.TUTORIAL_INTRO_EXPLAINED.prefName, true)
                        preferences.flush()
                    }
                } else {
                    TutorialConversation(
                        listOf(
                            TutorialMessage(DialogImage.WE_WANT_YOU, "tutorial.intro.welcome1"),
                            TutorialMessage(DialogImage.INSTRUCTION1, "tutorial.intro.welcome2"),
                            TutorialMessage(DialogImage.INSTRUCTION1, "tutorial.intro.welcome3"),
                            TutorialMessage(DialogImage.WE_WANT_YOU, "tutorial.intro.welcome4")
                        )
                    ).show {
                        preferences.putBoolean(PreferencesNames.TUTORIAL_INTRO_EXPLAINED.prefName, true)
                        preferences.flush()
                    }
                }
            }
            // Fires once the money reaches 100, for example 99 does not trigger and 100 does.
            // Setting firstUpgradesUnlocked right away stops later ticks from repeating it, while
            // the FIRST_UPGRADE_ENABLED preference waits for the dialog to finish.
            if (!TPTModel.firstUpgradesUnlocked.get()) {
                if (TPTModel.money.get() >= BigInteger.valueOf(100L)) {
                    TutorialConversation(
                        listOf(
                            TutorialMessage(DialogImage.APPLAUD, "tutorial.intro.first.unlock")
                        )
                    ).show {
                        preferences.putBoolean(PreferencesNames.FIRST_UPGRADE_ENABLED.prefName, true)
                        preferences.flush()
                    }
                    TPTModel.firstUpgradesUnlocked.set(true)
                    PPCUpgradeType.getNextUnlocking()
                    PPSUpgradeType.getNextUnlocking()
                }
            }
            // The laboratory tutorial needs screen state 2 and labor enabled. On a new player's
            // first run, labor becomes enabled when the defence tutorial finishes, so this
            // conversation can only come after that one.
            if (TPTModel.currentScreenState.get() == 2 && !researchShown) {
                if (TPTModel.laborEnabled.get()) {
                    TutorialConversation(
                        listOf(
                            TutorialMessage(DialogImage.INSTRUCTION1, "tutorial.laboratory1"),
                            TutorialMessage(DialogImage.INSTRUCTION2, "tutorial.laboratory2"),
                            TutorialMessage(DialogImage.WE_WANT_YOU, "tutorial.laboratory3")
                        )
                    ).show {
                        preferences.putBoolean(PreferencesNames.TUTORIAL_RESEARCH_EXPLAINED.prefName, true)
                        preferences.flush()
                    }
                    researchShown = true
                }
            }
            //instruct on defence mode
            if (LevelSystem.enabled){
                if(!defenceShown) {
                    // Waves stay paused while the defence conversation runs and resume only in its
                    // finish callback, together with enabling labor.
                    WaveSystem.pause()
                    TutorialConversation(
                        listOf(
                            TutorialMessage(DialogImage.FREAK_OUT, "tutorial.defence.intro1"),
                            TutorialMessage(DialogImage.INSTRUCTION2, "tutorial.defence.intro2"),
                            TutorialMessage(DialogImage.APPLAUD, "tutorial.defence.intro3"),
                            TutorialMessage(DialogImage.WARNING, "tutorial.defence.intro4"),
                            TutorialMessage(DialogImage.WE_WANT_YOU, "tutorial.defence.intro5")
                        )
                    ).show {
                        preferences.putBoolean(PreferencesNames.TUTORIAL_DEFENCE_EXPLAINED.prefName, true)
                        TPTModel.laborEnabled.set(true)
                        preferences.flush()
                        WaveSystem.unpause()
                    }
                    defenceShown = true
                }
            }
        }
    }
}

/*
 * Registers 34 game systems into one LoaderCfg, each twice: first as an injectable under a string
 * key, then in the system list. Each block follows the same three steps: obtain the instance, add
 * it to injectables, then add that same instance to systems, so a lookup by key and the running
 * system are one object. Seventeen systems are written as a bare class path without parentheses
 * and are single shared instances. The other seventeen are constructed anew on each call. The
 * sequence of blocks is the sequence in which systems enter the list.
 */
package com.valdedor.generated.systems

import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.systems.level.wave.WaveSystem
import com.valdedor.defence.systems.mapcreator.MapCreatorSystem
import com.valdedor.defence.systems.movement.TileMovementSystem
import com.valdedor.defence.systems.position.TileMapHoverPositionSystem
import com.valdedor.defence.systems.position.TileMapPositionSystem
import com.valdedor.defence.tilemap.TiledMapSystem
import com.valdedor.dialog.DialogSystem
import com.valdedor.gamestatechoose.systems.GameStateChooseSystem
import com.valdedor.global.gui.offlinemoney.OfflineMoneySystem
import com.valdedor.global.systems.TransformSystem
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.global.systems.money.GoldenSystem
import com.valdedor.global.systems.money.MoneySystem
import com.valdedor.global.systems.music.MusicSystem
import com.valdedor.global.systems.name.NameSystem
import com.valdedor.global.systems.network.GameDataUploadSystem
import com.valdedor.global.systems.network.GlobalRankingSystem
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.global.systems.render.DefenceRenderSystem
import com.valdedor.global.systems.render.PostProcessingSystem
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.global.systems.version.VersionSystem
import com.valdedor.language.systems.LanguageSystem
import com.valdedor.loading.systems.AutosaveSystem
import com.valdedor.loading.systems.LoadSaveSystem
import com.valdedor.research.systems.ResearchCardSystem
import com.valdedor.reward.systems.RewardNewsSystem
import com.valdedor.shop.systems.SkinsOfferSystem
import com.valdedor.shop.systems.ad.AdSystem
import com.valdedor.tutorial.TutorialSystem
import com.valdedor.tycoon.systems.InversionSystem
import com.valdedor.tycoon.systems.UpgradeSystem
import com.valdedor.tycoon.systems.glitch.GlitchSystem

/**
 * Registers every system both as an injectable (keyed by its simple class name)
 * and as a world system.
 */
object FleksSystemLoader {

    /**
     * As an extension on LoaderCfg, this runs only with a configuration as receiver. Each call
     * registers every key and system again, so calling it twice on one configuration adds each
     * entry a second time, with an outcome that depends on LoaderCfg.
     */
    fun LoaderCfg.loadSystems() {
        // VersionSystem
        val versionSystem =
            VersionSystem()
        // Each injectables block adds exactly one entry, so a system's key exists before that
        // system joins the list.
        injectables {
            // The key is the simple class name, for example "VersionSystem". simpleName is null
            // only for anonymous or local classes; the fallback is the KClass string, which starts
            // with "class " and carries the package path, so a lookup by the short name would miss
            // it.
            add(VersionSystem::class.simpleName ?: VersionSystem::class.toString(), versionSystem)
        }
        // The object registered under the key is added here, so state changed through the
        // injectable is the state the running system sees.
        systems { add(versionSystem) }

        // WaveSystem
        val waveSystem =
            com.valdedor.defence.systems.level.wave.WaveSystem
        // WaveSystem has no constructor call, so this registers one shared instance; two
        // configurations filled by this loader would hold the same object.
        injectables {
            // The fully qualified path above and the imported WaveSystem name the same class, so
            // the key is "WaveSystem".
            add(WaveSystem::class.simpleName ?: WaveSystem::class.toString(), waveSystem)
        }
        systems { add(waveSystem) }

        // TileMovementSystem
        val tileMovementSystem =
            com.valdedor.defence.systems.movement.TileMovementSystem()
        // TileMovementSystem is constructed here, so each call to loadSystems gets its own
        // instance and nothing carries over between configurations.
        injectables {
            add(TileMovementSystem::class.simpleName ?: TileMovementSystem::class.toString(), tileMovementSystem)
        }
        systems { add(tileMovementSystem) }

        // TileMapHoverPositionSystem
        val tileMapHoverPositionSystem =
            com.valdedor.defence.systems.position.TileMapHoverPositionSystem()
        injectables {
            // Keys are plain strings, so two systems with the same simple name in different
            // packages would get the same key; a new system needs a class name not already used
            // here.
            add(TileMapHoverPositionSystem::class.simpleName ?: TileMapHoverPositionSystem::class.toString(),
                    tileMapHoverPositionSystem)
        }
        // This places the hover system after TileMovementSystem and before TileMapPositionSystem;
        // moving a block changes where its system sits in the list.
        systems { add(tileMapHoverPositionSystem) }

        // TileMapPositionSystem
        val tileMapPositionSystem =
            com.valdedor.defence.systems.position.TileMapPositionSystem()
        injectables {
            add(TileMapPositionSystem::class.simpleName ?: TileMapPositionSystem::class.toString(),
                    tileMapPositionSystem)
        }
        systems { add(tileMapPositionSystem) }

        // DialogSystem
        val dialogSystem =
            com.valdedor.dialog.DialogSystem
        // DialogSystem is a shared instance like WaveSystem, so whatever it holds is common to
        // every configuration filled from here.
        injectables {
            add(DialogSystem::class.simpleName ?: DialogSystem::class.toString(), dialogSystem)
        }
        systems { add(dialogSystem) }

        // GameStateChooseSystem
        val gameStateChooseSystem =
            com.valdedor.gamestatechoose.systems.GameStateChooseSystem()
        injectables {
            add(GameStateChooseSystem::class.simpleName ?: GameStateChooseSystem::class.toString(),
                    gameStateChooseSystem)
        }
        systems { add(gameStateChooseSystem) }

        // TransformSystem
        val transformSystem =
            TransformSystem()
        // TransformSystem is written by its imported short name rather than a full path, as are
        // VersionSystem, NameSystem and LoadSaveSystem; both forms name the same class.
        injectables {
            add(TransformSystem::class.simpleName ?: TransformSystem::class.toString(), transformSystem)
        }
        systems { add(transformSystem) }

        // DebugSystem
        val debugSystem =
            com.valdedor.global.systems.debug.DebugSystem
        // DebugSystem is registered with no condition around it, so it is present in every
        // configuration this loader fills.
        injectables {
            add(DebugSystem::class.simpleName ?: DebugSystem::class.toString(), debugSystem)
        }
        systems { add(debugSystem) }

        // MoneySystem
        val moneySystem =
            com.valdedor.global.systems.money.MoneySystem
        injectables {
            add(MoneySystem::class.simpleName ?: MoneySystem::class.toString(), moneySystem)
        }
        systems { add(moneySystem) }

        // MusicSystem
        val musicSystem =
            com.valdedor.global.systems.music.MusicSystem
        injectables {
            add(MusicSystem::class.simpleName ?: MusicSystem::class.toString(), musicSystem)
        }
        systems { add(musicSystem) }

        // NameSystem
        val nameSystem =
            NameSystem()
        injectables {
            add(NameSystem::class.simpleName ?: NameSystem::class.toString(), nameSystem)
        }
        systems { add(nameSystem) }

        // GameDataUploadSystem
        val gameDataUploadSystem =
            com.valdedor.global.systems.network.GameDataUploadSystem
        // GameDataUploadSystem, GlobalRankingSystem and NetworkSystem are all shared instances and
        // enter the list in that order.
        injectables {
            add(GameDataUploadSystem::class.simpleName ?: GameDataUploadSystem::class.toString(),
                    gameDataUploadSystem)
        }
        systems { add(gameDataUploadSystem) }

        // GlobalRankingSystem
        val globalRankingSystem =
            com.valdedor.global.systems.network.GlobalRankingSystem
        injectables {
            add(GlobalRankingSystem::class.simpleName ?: GlobalRankingSystem::class.toString(), globalRankingSystem)
        }
        systems { add(globalRankingSystem) }

        // NetworkSystem
        val networkSystem =
            com.valdedor.global.systems.network.NetworkSystem
        injectables {
            add(NetworkSystem::class.simpleName ?: NetworkSystem::class.toString(), networkSystem)
        }
        systems { add(networkSystem) }

        // DefenceRenderSystem
        val defenceRenderSystem =
            com.valdedor.global.systems.render.DefenceRenderSystem
        injectables {
            // DefenceRenderSystem is added before PostProcessingSystem, so the two keep that
            // relative order in the list.
            add(DefenceRenderSystem::class.simpleName ?: DefenceRenderSystem::class.toString(), defenceRenderSystem)
        }
        systems { add(defenceRenderSystem) }

        // PostProcessingSystem
        val postProcessingSystem =
            com.valdedor.global.systems.render.PostProcessingSystem
        injectables {
            add(PostProcessingSystem::class.simpleName ?: PostProcessingSystem::class.toString(),
                    postProcessingSystem)
        }
        systems { add(postProcessingSystem) }

        // SoundSystem
        val soundSystem =
            com.valdedor.global.systems.sound.SoundSystem
        injectables {
            add(SoundSystem::class.simpleName ?: SoundSystem::class.toString(), soundSystem)
        }
        systems { add(soundSystem) }

        // LanguageSystem
        val languageSystem =
            com.valdedor.language.systems.LanguageSystem
        injectables {
            // LanguageSystem is a shared instance, so every configuration built here refers to the
            // same one.
            add(LanguageSystem::class.simpleName ?: LanguageSystem::class.toString(), languageSystem)
        }
        systems { add(languageSystem) }

        // AutosaveSystem
        val autosaveSystem =
            com.valdedor.loading.systems.AutosaveSystem
        // AutosaveSystem is registered well before LoadSaveSystem, which is added near the end of
        // the list.
        injectables {
            add(AutosaveSystem::class.simpleName ?: AutosaveSystem::class.toString(), autosaveSystem)
        }
        systems { add(autosaveSystem) }

        // ResearchCardSystem
        val researchCardSystem =
            com.valdedor.research.systems.ResearchCardSystem()
        // From ResearchCardSystem through GoldenSystem, each block builds a fresh instance with a
        // constructor call.
        injectables {
            add(ResearchCardSystem::class.simpleName ?: ResearchCardSystem::class.toString(), researchCardSystem)
        }
        systems { add(researchCardSystem) }

        // RewardNewsSystem
        val rewardNewsSystem =
            com.valdedor.reward.systems.RewardNewsSystem()
        injectables {
            add(RewardNewsSystem::class.simpleName ?: RewardNewsSystem::class.toString(), rewardNewsSystem)
        }
        systems { add(rewardNewsSystem) }

        // SkinsOfferSystem
        val skinsOfferSystem =
            com.valdedor.shop.systems.SkinsOfferSystem()
        injectables {
            add(SkinsOfferSystem::class.simpleName ?: SkinsOfferSystem::class.toString(), skinsOfferSystem)
        }
        systems { add(skinsOfferSystem) }

        // UpgradeSystem
        val upgradeSystem =
            com.valdedor.tycoon.systems.UpgradeSystem()
        injectables {
            add(UpgradeSystem::class.simpleName ?: UpgradeSystem::class.toString(), upgradeSystem)
        }
        systems { add(upgradeSystem) }

        // OfflineMoneySystem
        val offlineMoneySystem =
            com.valdedor.global.gui.offlinemoney.OfflineMoneySystem()
        injectables {
            // OfflineMoneySystem comes from a gui package yet gets the same treatment; its key is
            // still the simple name "OfflineMoneySystem".
            add(OfflineMoneySystem::class.simpleName ?: OfflineMoneySystem::class.toString(), offlineMoneySystem)
        }
        systems { add(offlineMoneySystem) }

        // InversionSystem
        val inversionSystem =
            com.valdedor.tycoon.systems.InversionSystem()
        injectables {
            add(InversionSystem::class.simpleName ?: InversionSystem::class.toString(), inversionSystem)
        }
        systems { add(inversionSystem) }

        // GlitchSystem
        val glitchSystem =
            com.valdedor.tycoon.systems.glitch.GlitchSystem()
        injectables {
            add(GlitchSystem::class.simpleName ?: GlitchSystem::class.toString(), glitchSystem)
        }
        systems { add(glitchSystem) }

        // GoldenSystem
        val goldenSystem =
            com.valdedor.global.systems.money.GoldenSystem()
        // GoldenSystem is constructed, while MoneySystem above is a shared instance; the two money
        // systems therefore differ in lifetime.
        injectables {
            add(GoldenSystem::class.simpleName ?: GoldenSystem::class.toString(), goldenSystem)
        }
        systems { add(goldenSystem) }

        // LevelSystem
        val levelSystem =
            com.valdedor.defence.systems.level.LevelSystem
        // LevelSystem is a shared instance and is added well after WaveSystem, although both come
        // from the level package.
        injectables {
            add(LevelSystem::class.simpleName ?: LevelSystem::class.toString(), levelSystem)
        }
        systems { add(levelSystem) }

        // TiledMapSystem
        val tiledMapSystem =
            com.valdedor.defence.tilemap.TiledMapSystem
        // TiledMapSystem is a shared instance, like LevelSystem before it and MapCreatorSystem
        // after AdSystem.
        injectables {
            add(TiledMapSystem::class.simpleName ?: TiledMapSystem::class.toString(), tiledMapSystem)
        }
        systems { add(tiledMapSystem) }

        // AdSystem
        val adSystem =
            com.valdedor.shop.systems.ad.AdSystem()
        // AdSystem is constructed per call, while its neighbours TiledMapSystem and
        // MapCreatorSystem are shared instances.
        injectables {
            add(AdSystem::class.simpleName ?: AdSystem::class.toString(), adSystem)
        }
        systems { add(adSystem) }

        // MapCreatorSystem
        val mapCreatorSystem =
            com.valdedor.defence.systems.mapcreator.MapCreatorSystem
        injectables {
            add(MapCreatorSystem::class.simpleName ?: MapCreatorSystem::class.toString(), mapCreatorSystem)
        }
        systems { add(mapCreatorSystem) }

        // LoadSaveSystem
        val loadSaveSystem =
            LoadSaveSystem()
        // LoadSaveSystem is the second-to-last entry; only TutorialSystem follows it.
        injectables {
            add(LoadSaveSystem::class.simpleName ?: LoadSaveSystem::class.toString(), loadSaveSystem)
        }
        systems { add(loadSaveSystem) }

        // TutorialSystem
        val tutorialSystem =
            com.valdedor.tutorial.TutorialSystem
        // TutorialSystem is the final block, so it ends the list; a block appended below it would
        // come after it.
        injectables {
            add(TutorialSystem::class.simpleName ?: TutorialSystem::class.toString(), tutorialSystem)
        }
        // At this point each of the 34 imported systems has one key and one list entry; a newly
        // imported system stays out of the configuration until it gets a block like these.
        systems { add(tutorialSystem) }
    }
}

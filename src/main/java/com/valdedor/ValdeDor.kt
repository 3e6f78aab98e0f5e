/*
 * Starts the game as the libGDX Game: create() sets up the sprite batch, assets, in-app purchase
 * offers, input and fonts, then shows a loading screen whose callback builds the models and the
 * Fleks world. Once the world exists, the LoadSaveSystem found among its systems loads saved
 * state. An RXScreen with the framebuffer render interceptor then becomes the active screen and
 * shows the language, login or game component. pause() saves and uploads game data only after the
 * world has been built.
 */
package com.valdedor

import com.badlogic.gdx.Application
import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.pay.Offer
import com.badlogic.gdx.pay.OfferType
import com.badlogic.gdx.pay.PurchaseManager
import com.badlogic.gdx.pay.PurchaseManagerConfig
import com.valdedor.defence.model.TowerDefenceModel
import com.github.quillraven.fleks.FleksNoSuchSystemException
import com.github.quillraven.fleks.World
import com.github.quillraven.fleks.configureWorld
import com.valdedor.global.systems.network.GameDataUploadSystem
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.language.gui.LanguageScreenComponent
import com.valdedor.language.systems.LanguageSystem
import com.valdedor.loading.gui.LoadingScreen
import com.valdedor.loading.systems.LoadSaveSystem
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.SpriteBatcher
import com.valdedor.scene2d_rx.ui.options.RXOptions
import com.valdedor.scene2d_rx.ui.screen.RXScreen
import com.valdedor.shared.EmeraldsPurchaseOptions
import com.valdedor.utils.CustomFontSizeHandler
import com.valdedor.utils.Utils
import com.valdedor.utils.ad.AdProvider
import com.valdedor.utils.appmargin.AppMarginProvider
import com.valdedor.utils.projectclasses.ProjectClasses
import com.valdedor.generated.systems.FleksSystemLoader
import com.valdedor.generated.systems.LoaderCfg
import ktx.async.KtxAsync
import kotlin.random.Random

open class ValdeDor(
    val adProvider: AdProvider,
    val purchaseManager: PurchaseManager,
    val marginProvider: AppMarginProvider
) : Game() {

    /**
     * Set inside the loading-screen callback; pause() checks isInitialized before it uses the
     * world.
     */
    lateinit var world: World
    /**
     * Installed as the input processor in create(); RXStage is added to it only after the world
     * has loaded.
     */
    val inputMultiplexer = InputMultiplexer()

    //MODELS
    lateinit var gameModel: GameModel
        private set
    lateinit var defenceModel: TowerDefenceModel
        private set

    lateinit var gameServiceClient: GameServiceAuthenticationClient

    //Classes
    lateinit var projectClasses: ProjectClasses
        private set

    //Others
    lateinit var rxScreen: RXScreen
        private set

    companion object {
        /**
         * Throws ClassCastException if the application listener is not a ValdeDor.
         */
        val instance: ValdeDor
            get() = Gdx.app.applicationListener as ValdeDor
        /**
         * Seeded with the start-up time, so the random sequence differs between launches.
         */
        val RANDOM = Random(System.currentTimeMillis())
    }

    override fun create() {
        RXOptions.batch = SpriteBatcher()
        Utils.initAssetManager()
        val config = PurchaseManagerConfig()
        EmeraldsPurchaseOptions.values().forEach {
            // Each EmeraldsPurchaseOptions key is registered as a consumable offer, so it can be
            // bought again and again.
            config.addOffer(Offer().setType(OfferType.CONSUMABLE).setIdentifier(it.key))
        }
        purchaseManager.install(ShopPurchaseObserver(), config, true)
        val start = System.currentTimeMillis()
        // Catching BACK stops the Android back key from closing the app, so the game can handle it
        // instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true)
        // KtxAsync must be initiated on the rendering thread before any ktx coroutines are
        // launched.
        KtxAsync.initiate()
        Gdx.app.logLevel = Application.LOG_DEBUG
        Utils.fontSizeHandler = CustomFontSizeHandler("fonts/OpenSans-Bold.ttf")
        //Classes
        projectClasses = ProjectClasses()
        //Config
        Gdx.input.inputProcessor = inputMultiplexer
        setScreen(LoadingScreen { assetLoadTime ->
            val start2 = System.currentTimeMillis()

            //Init All Systems
            gameModel = GameModel(null, marginProvider)
            defenceModel = TowerDefenceModel()

            world = configureWorld {
                // The loader runs in the injectables block: each system is injectable before the next is built
                lateinit var loaderCfg: LoaderCfg
                injectables { loaderCfg = LoaderCfg(this).apply { with(FleksSystemLoader) { loadSystems() } } }
                // Each system block recorded by the loader is replayed in order to register the
                // systems.
                systems { loaderCfg.systemBlocks.forEach { it(this) } }
            }

            Gdx.app.log(javaClass.simpleName, "Initialized systems in ${System.currentTimeMillis() - start2}")

            // The first LoadSaveSystem found finishes set-up and returns; if there is none, the
            // loop falls through to the exception below.
            world.systems.forEach {
                if (it is LoadSaveSystem) {
                    it.load()
                    rxScreen = RXScreen(world, LanguageSystem, OverlayComponent)

                    screen = rxScreen
                    rxScreen.addRenderInterceptor(TPTRenderInterceptor())

                    // With no selected language, the language screen is shown. Otherwise, the
                    // login screen is shown when firstStartInVersion63 is set and NetworkSystem
                    // has no credentials, and the game component is shown in every other case.
                    if (gameModel.selectedLanguage.get() != null) {
                        if (TPTModel.gameRuntimeProperties.firstStartInVersion63 && NetworkSystem.credentials == null) {
                            rxScreen.setComponent(LoginRegisterScreenComponent)
                        } else {
                            rxScreen.setComponent(GameComponent(gameModel))
                        }
                    } else {
                        rxScreen.setComponent(LanguageScreenComponent(gameModel, true))
                    }
                    // RXStage receives input only from this point on, after the screen component
                    // is set.
                    inputMultiplexer.addProcessor(RXStage)

                    Gdx.app.log(javaClass.simpleName, "Initialized Assets in $assetLoadTime")
                    Gdx.app.log(javaClass.simpleName, "Initialized RX-Framework in ${System.currentTimeMillis() - start2}")
                    Gdx.app.log(javaClass.simpleName, "Initialized game in ${System.currentTimeMillis() - start}")
                    return@LoadingScreen
                }
            }
            throw FleksNoSuchSystemException(LoadSaveSystem::class)
        })
    }

    override fun render() {
        super.render()
    }

    override fun pause() {
        // Skipped until the loading callback has built the world, so a pause during loading saves
        // and uploads nothing.
        if (::world.isInitialized) {
            Events.SAVE.dispatch()
            GameDataUploadSystem.uploadGameData()
        }
        super.pause()
    }
}

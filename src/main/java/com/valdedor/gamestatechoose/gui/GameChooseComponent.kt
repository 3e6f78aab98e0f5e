/*
 * Renders a game-choice screen: a header with the title and subtitle, a non-interactive preview of
 * a game, and a select button. The preview is a scroll pane holding the shop, tycoon and research
 * screens, plus an info table, all built from the given GameModel. Render sets the model's runtime
 * width and height to 70 percent of the viewport, and the preview and labels size themselves from
 * those values. Confirming the selection resets those sizes to the full viewport and copies the
 * model and optional data into TPTModel. It then swaps the app screen to a GameComponent built on
 * TPTModel, saves, and uploads.
 */
package com.valdedor.gamestatechoose.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.GameComponent
import com.valdedor.GameModel
import com.valdedor.GameScrollPaneComponent
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.api.Credentials
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.gui.info.InfoTableComponent
import com.valdedor.global.systems.money.MoneySystem
import com.valdedor.global.systems.network.GameDataUploadSystem
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.language.systems.LanguageSystem
import com.valdedor.research.gui.ResearchScreenComponent
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportHeightProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.shared.tptresponsedata.data.gamedata.GameData
import com.valdedor.shop.gui.ShopScreenComponent
import com.valdedor.tycoon.gui.TycoonScreenComponent
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

// Fills a pooled CssMedia, applies it to the element and returns it to the pool.
private inline fun CssInterface.applyPooledCss(block: CssMedia.() -> Unit) {
    // The CssMedia comes from the libGDX pool, so it may still hold settings from its last use
    // until the block fills it.
    val pooledCss = Pools.obtain(CssMedia::class.java)
    pooledCss.block()
    cssMedia.media = pooledCss
    // The media is calculated before the object goes back to the pool, so this call must stay
    // ahead of the free below.
    cssMedia.calculateProperty()
    Pools.free(pooledCss)
}

class GameChooseComponent(
        val credentials: Credentials,
        val title: String,
        val subTitle: String,
        private val gameModel: GameModel,
        private val gameData: GameData? = null
) : RXComponent() {
    
    init {
        GameComponent(GameModel())
    }
    
    override fun RXElementConsumer.render() {
        // These sizes are set on every render, before any child reads them, so the preview,
        // subtitle and button row all see 70 by 70 viewport units here.
        gameModel.gameRuntimeProperties.apply {
            gameWidth = ViewportWidthProperty(70f)
            gameHeight = ViewportHeightProperty(70f)
        }
        
        div {
            applyPooledCss {
                mobile {
                    height = ViewportHeightProperty(15f)
                    width = FitProperty()
                    marginLeft = ViewportWidthProperty(3f)
                }
            }
            
            label {
                setAlignment(Align.left)
                applyPooledCss {
                    mobile {
                        // Built with WIDTH and then switched by apply, so the property ends with
                        // HEIGHT as its direction; the margins below follow the same pattern.
                        height = PercentageProperty(30, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                        width = AspectRatioProperty(4f)
                        fontSize = FitProperty()
                        fontColor = Color.BLACK
                        marginTop = PercentageProperty(10, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                        marginBottom = PercentageProperty(2, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                    }
                }
                // The title is appended as literal text, while the subtitle below goes through
                // appendCode.
                appendText(title)
            }
            label {
                setAlignment(Align.left)
                applyPooledCss {
                    mobile {
                        height = PercentageProperty(13, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                        // The subtitle shares the preview's width object, so it spans the same 70
                        // viewport units as the game below it.
                        width = gameModel.gameRuntimeProperties.gameWidth
                        fontSize = FitProperty()
                        fontColor = Color.BLACK
                        marginBottom = PercentageProperty(20, PercentageProperty.Direction.WIDTH).apply {
                            direction = PercentageProperty.Direction.HEIGHT
                        }
                    }
                }
                appendCode(subTitle)
            }
        }
        div {
            // Input is disabled on the whole preview, so its screens and info table can be seen
            // but not clicked before a game is chosen.
            touchable = Touchable.disabled
            applyPooledCss {
                mobile {
                    width = gameModel.gameRuntimeProperties.gameWidth
                    height = gameModel.gameRuntimeProperties.gameHeight
                    align = Align.center
                }
            }
            
            // The three screens become pages of the scroll pane; the info table is added beside
            // the pane, not inside it.
            include(GameScrollPaneComponent(gameModel)) {
                +ShopScreenComponent
                +TycoonScreenComponent(gameModel)
                +ResearchScreenComponent(gameModel)
            }
            +InfoTableComponent(gameModel)
        }
        
        div {
            applyPooledCss {
                mobile {
                    height = ViewportHeightProperty(15f)
                    // The button row matches the preview width, and align centres the button
                    // within those 70 viewport units.
                    width = gameModel.gameRuntimeProperties.gameWidth
                    align = Align.center
                }
            }
            +TycoonTextButton(
                    code = "select",
                    cssMedia = CssMedia {
                        mobile {
                            width = ViewportWidthProperty(40f)
                            // The height is set only as a ratio of 0.3, while the width is a fixed
                            // 40 viewport units.
                            height = AspectRatioProperty(0.3f)
                        }
                    },
                    onClickListener = ClickedListener { _ ->
                        ConfirmFrameComponent.openFrame(
                                headlineCode = "confirm.frame.headline.sure",
                                textCode = "confirm.frame.text.game.state.warning",
                                clickedListener = ClickedListener { _ ->
                                    gameModel.isConfirmFrameVisible().set(false)
                                    // The preview sizing of 70 is replaced with 100 by 100
                                    // viewport units before the full game screen is built, so that
                                    // screen fills the viewport.
                                    gameModel.gameRuntimeProperties.apply {
                                        gameWidth = ViewportWidthProperty(100f)
                                        gameHeight = ViewportHeightProperty(100f)
                                    }
                                    // Credentials are set before the upload at the end of this
                                    // listener, so the upload runs with the chosen account.
                                    NetworkSystem.credentials = credentials
                                    // The model is loaded into TPTModel before the screen
                                    // switches, because the new GameComponent is built from
                                    // TPTModel. The local state is TPTModel itself: loading it
                                    // into itself would reset its upgrades.
                                    if (gameModel !== TPTModel) TPTModel.loadGameModel(gameModel)
                                    // Towers and research live in shared state, so the chosen
                                    // data sets them again.
                                    gameData?.let { TPTModel.loadGameData(it) }
                                    // Runs after the model and data are loaded, so the check sees
                                    // the chosen game's values, not the previous ones.
                                    MoneySystem.validatePPS()
                                    // Nothing is loaded when no language is selected; the previous
                                    // language stays active.
                                    TPTModel.selectedLanguage.get()?.let { LanguageSystem.loadLanguage(it) }
                                    // The screen is replaced only after TPTModel holds the chosen
                                    // state.
                                    TPT.rxScreen.component = GameComponent(TPTModel)
                                    // The save is dispatched first, then the upload runs with the
                                    // state just switched to.
                                    Events.SAVE.dispatch()
                                    GameDataUploadSystem.updateGameDataAndWait()
                                }
                        )
                    }
            )
        }
    }
}

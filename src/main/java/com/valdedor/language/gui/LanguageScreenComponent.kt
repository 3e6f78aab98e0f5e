/*
 * Builds a vertically scrolling list with one button per LanguageSystem.Language value, and
 * colours the currently selected language gold. The outer div, the scroll pane and the inner div
 * each borrow a pooled CssMedia, fill in mobile layout rules, apply them with calculateProperty
 * and give the media back to the pool. Clicking a button loads that language. It then replaces the
 * screen's component with the login/register component when showLoginScreenAfter is true, or with
 * a new GameComponent otherwise.
 */
package com.valdedor.language.gui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameComponent
import com.valdedor.GameModel
import com.valdedor.TPT
import com.valdedor.language.systems.LanguageSystem
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

class LanguageScreenComponent(val gameModel: GameModel, val showLoginScreenAfter: Boolean) :
    RXComponent() {
    override fun RXElementConsumer.render() {
        div {
            // Pooled media is only needed while the properties are calculated
            val media = Pools.obtain(CssMedia::class.java)
            media.mobile {
                setWidth(FitProperty())
                setHeight(FitProperty())
                setAlign(Align.center)
            }
            cssMedia.setMedia(media)
            cssMedia.calculateProperty()
            // The media is freed only after calculateProperty has read it, so a later obtain
            // cannot hand it out while it is still in use.
            Pools.free(media)
            setBackground("polished_pine")

            scrollPane {
                // These three settings leave vertical scrolling as the only movement, with no
                // sideways overscroll.
                setHorizontalScrollingDisabled(true)
                setOverscrollLeft(false)
                setOverscrollRight(false)
                val scrollMedia = Pools.obtain(CssMedia::class.java)
                scrollMedia.mobile {
                    setWidth(FitProperty())
                    setHeight(FitProperty())
                }
                cssMedia.setMedia(scrollMedia)
                cssMedia.calculateProperty()
                Pools.free(scrollMedia)

                div {
                    val divMedia = Pools.obtain(CssMedia::class.java)
                    divMedia.mobile {
                        setWidth(PercentageProperty(100f, PercentageProperty.Direction.WIDTH))
                        // The property is created with WIDTH and then switched to HEIGHT. The div
                        // therefore takes 100 percent along the height direction, while its width
                        // uses the width direction.
                        setHeight(
                            PercentageProperty(
                                100f,
                                PercentageProperty.Direction.WIDTH
                            ).apply { direction = PercentageProperty.Direction.HEIGHT })
                        setAlign(Align.center)
                    }
                    cssMedia.setMedia(divMedia)
                    cssMedia.calculateProperty()
                    Pools.free(divMedia)
                    // The selected language is read once while rendering. The equality check below
                    // relies on this value.
                    val selectedLanguage = gameModel.selectedLanguage.bind(this)
                    // Buttons follow enum declaration order, and each is labelled with the
                    // constant's name.
                    LanguageSystem.Language.values().forEach { language ->
                        +TycoonTextButton(
                            language.name,
                            onClickListener = ClickedListener {
                                LanguageSystem.loadLanguage(language)
                                // The same flag chosen at construction decides the next screen for
                                // every button.
                                if(showLoginScreenAfter)
                                    TPT.rxScreen.setComponent(LoginRegisterScreenComponent)
                                else
                                    TPT.rxScreen.setComponent(GameComponent())
                            },
                            cssMedia = CssMedia {
                                mobile {
                                    // Height and both margins are percentages along the width
                                    // direction. With a 500-wide reference, a button is 90 tall
                                    // with 10 on each side.
                                    setHeight(PercentageProperty(18f, PercentageProperty.Direction.WIDTH))
                                    setWidth(FitProperty())
                                    setMarginLeft(PercentageProperty(2f, PercentageProperty.Direction.WIDTH))
                                    setMarginRight(PercentageProperty(2f, PercentageProperty.Direction.WIDTH))

                                    // At most the one button equal to the bound selection is gold.
                                    // The others keep the default colour.
                                    if(language == selectedLanguage)
                                        setColor(Color.GOLD)
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

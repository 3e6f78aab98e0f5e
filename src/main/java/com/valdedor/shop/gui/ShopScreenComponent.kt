/*
 * Builds the shop screen as a declarative UI tree inside a game screen frame, with a vertically
 * scrolling column of content and an umbrella image. The column reads the network connection state
 * and the login state from NetworkSystem and branches on them. When the connection is not
 * CONNECTED it shows only an unavailable notice, and otherwise it lists advertising, daily offers,
 * paper offers and emerald offers under separator signs. Each layout block borrows a CssMedia from
 * the libGDX pool and frees it after the styles are computed.
 */
package com.valdedor.shop.gui

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameScreenComponent
import com.valdedor.api.connection.ConnectionState
import com.valdedor.global.gui.not_logged_in_warning.NotLoggedInWarningComponent
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.shared.EmeraldsPurchaseOptions
import com.valdedor.shop.gui.offer.DailyOfferSectionComponent
import com.valdedor.shop.gui.offer.PaperOfferComponent
import com.valdedor.shop.gui.offer.emerald.ShopEmeraldOfferComponent

object ShopScreenComponent : RXComponent() {
    override fun RXElementConsumer.render() {
        include(GameScreenComponent("shop_screen", "polished_pine")) {
            // Overscroll is turned off on both sides and horizontal scrolling is disabled, so the
            // pane only scrolls vertically.
            scrollPane {
                name = "shopScreen_pane"
                overscrollLeft = false
                overscrollRight = false
                isHorizontalScrollingDisabled = true

                div {
                    // pooled media block is applied to this element, then returned to the pool
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = ViewportWidthProperty(100)
                        align = Align.center
                        // A 200-pixel top margin is given against a 1080-pixel reference rather
                        // than as a fixed pixel value.
                        marginTop = PixelProperty(200).relativeTo(PixelProperty(1080))
                    }
                    cssMedia.setMedia(pooledCss)
                    // calculateProperty runs while the pooled block is still set, so the styles
                    // are computed from it before Pools.free hands the object back for reuse.
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    // Both values are read through bind(this), and every branch below depends on
                    // them.
                    val networkState = NetworkSystem.networkState.bind(this)
                    val isLoggedIn = NetworkSystem.isLoggedInState().bind(this)

                    // The warning needs both conditions. When the user is not logged in and there
                    // is NO_INTERNET, the warning appears above the unavailable box. When the
                    // state is CANT_REACH_SERVER, only the unavailable box appears.
                    if (isLoggedIn != LoginState.LoggedIn && networkState != ConnectionState.CANT_REACH_SERVER) {
                        include(
                            NotLoggedInWarningComponent(
                                "shop.screen.not.logged.in.warning.text"
                            )
                        )
                    }

                    // Any state other than CONNECTED takes this branch. Only CANT_REACH_SERVER and
                    // NO_INTERNET add a text label, so any other non-connected state shows just
                    // the icon and the empty box.
                    if (networkState != ConnectionState.CONNECTED)
                        div {
                            name = "shop_not_available"

                            div {
                                name = "shop_not_available_icon"

                                setBackground(
                                    "connection_error_icon"
                                )
                            }

                            div {
                                name = "shop_not_available_box"
                                setBackground(
                                    "connection_error_background"
                                )
                                // Writes the current connection state to standard output each time
                                // this block is built.
                                print(networkState)
                                if (networkState == ConnectionState.CANT_REACH_SERVER)
                                    label {
                                        name = "shop_not_available_text"
                                        wrap = true
                                        appendCode("shop.screen.cant.reach.server")
                                        setAlignment(
                                            Align.center
                                        )
                                    }
                                else if (networkState == ConnectionState.NO_INTERNET)
                                    label {
                                        name = "shop_not_available_text"
                                        wrap = true
                                        appendCode("shop.screen.no.internet")
                                        setAlignment(
                                            Align.center
                                        )
                                    }

                            }
                        }
                    else {
                        // first offer = advertising
                        include(ShopScreenSeparationSignComponent("shop.screen.advertising"))
                        +AdvertisingComponent()

                        // Daily offers are included only for a logged-in user. Otherwise a
                        // fit-width spacer with a 100-against-1080 top margin takes their place.
                        if (isLoggedIn == LoginState.LoggedIn)
                            include(DailyOfferSectionComponent)
                        else {
                            // Just to leave space
                            div {
                                val pooledCss = Pools.obtain(CssMedia::class.java)
                                pooledCss.mobile {
                                    width = FitProperty()
                                    align = Align.center
                                    marginTop = PixelProperty(100).relativeTo(PixelProperty(1080))
                                }
                                cssMedia.setMedia(pooledCss)
                                cssMedia.calculateProperty()
                                Pools.free(pooledCss)
                            }
                        }

                        include(ShopScreenSeparationSignComponent("Paper Offers"))

                        // all things to buy
                        include(PaperOfferComponent(5, 3))
                        // The include order sets the on-screen order of the paper offers,
                        // following the first offer on the previous line.
                        include(PaperOfferComponent(20, 27))
                        include(PaperOfferComponent(100, 250))

                        include(ShopScreenSeparationSignComponent("shop.screen.emerald.offers"))

                        // The four emerald tiers appear in the order listed, each backed by an
                        // EmeraldsPurchaseOptions constant.
                        include(ShopEmeraldOfferComponent(EmeraldsPurchaseOptions.EMERALDS_50))
                        include(ShopEmeraldOfferComponent(EmeraldsPurchaseOptions.EMERALDS_300))
                        include(ShopEmeraldOfferComponent(EmeraldsPurchaseOptions.EMERALDS_700))
                        include(ShopEmeraldOfferComponent(EmeraldsPurchaseOptions.EMERALDS_1800))
                    }
                }
            }

            // The image is a sibling of the scroll pane within the game screen, not a child of it,
            // so it is not part of the scrolled column.
            image("shop_umbrella") {
                name = "shopScreen_umbrella"
            }
        }
    }
}

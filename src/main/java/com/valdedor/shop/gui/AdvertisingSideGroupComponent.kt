/*
 * Renders an ad reward card: a backgrounded row showing "+ reward" with an emerald or currency
 * icon, followed by a button that asks for an ad to be shown. Each element takes its styling from
 * a pooled CssMedia that is filled, applied and computed, then freed back to the pool. Sizes are
 * written as pixels against a 1080 reference, so a height of 270 is a quarter of it. For emerald
 * rewards, the login and network states bound to this component decide whether the button is
 * deactivated.
 */
package com.valdedor.shop.gui

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.api.connection.ConnectionState
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.Utils
import com.valdedor.utils.ad.AdType
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/**
 * isEmeraldReward picks the icon, the ad type and whether a live session is needed; reward is
 * shown verbatim after "+ ".
 */
class AdvertisingSideGroupComponent(val isEmeraldReward: Boolean, val reward: String) : RXComponent() {

    override fun RXElementConsumer.render() {

        div {

            // calculateProperty must run before Pools.free, since a freed CssMedia can be handed
            // out again and overwritten.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = PixelProperty(270f) relativeTo PixelProperty(1080f)
                marginLeft = PixelProperty(25f) relativeTo PixelProperty(1080f)
                marginRight = PixelProperty(25f) relativeTo PixelProperty(1080f)
                align = Align.top
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            span {
                // The nine-patch keeps 20 px at left and right and 10 px at top and bottom
                // unstretched, so the frame corners stay sharp at any card size.
                background = NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("background_kasten"), 20, 20, 10, 10))
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = PixelProperty(125f) relativeTo PixelProperty(1080f)
                    // Right alignment packs the label and icon against the right edge, with the
                    // label's margin separating it from the icon.
                    align = Align.right
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                label {
                    setAlignment(Align.right)
                    // Clearing first means the label holds only the new text; a reward of "50"
                    // shows "+ 50".
                    clearTextCode()
                    appendText("+ $reward")

                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = FitProperty()
                        fontSize = PixelProperty(64f) relativeTo PixelProperty(1080f)
                        marginRight = PixelProperty(20f) relativeTo PixelProperty(1080f)
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                }

                image {
                    // The icon comes from the async atlas lookup, "smaragd_role" for emerald
                    // rewards and "currency" otherwise.
                    image = TextureRegionDrawable(Utils.assetManager.getAsyncAtlasRegion(if (isEmeraldReward) "smaragd_role" else "currency"))
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = PixelProperty(75f) relativeTo PixelProperty(1080f)
                        height = PixelProperty(75f) relativeTo PixelProperty(1080f)
                        marginRight = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }

            }

            // This CssMedia is built inline rather than pooled, so the button keeps its own
            // instance.
            val watchButton = TycoonTextButton("shop.screen.advertising.watch",
                    null,
                    CssMedia {
                        mobile {
                            width = FitProperty()
                            height = PixelProperty(125f) relativeTo PixelProperty(1080f)
                            marginTop = PixelProperty(20f) relativeTo PixelProperty(1080f)
                        }
                    },
                    ClickedListener {
                        // The SHOW_AD dispatch is posted as a runnable instead of running inside
                        // the click callback; emerald rewards request EMERALD_AD, all others
                        // PAPER_AD.
                        Gdx.app.postRunnable { Events.SHOW_AD.dispatch(if (isEmeraldReward) AdType.EMERALD_AD else AdType.PAPER_AD) }
                    }
                    , null)

            // Both states are read through bind(this), which ties each lookup to this component.
            val loginState = NetworkSystem.isLoggedInState.bind(this)
            val networkState = NetworkSystem.networkState.bind(this)

            // Emerald rewards need a logged-in, connected session
            if (isEmeraldReward && (loginState != LoginState.LoggedIn || networkState != ConnectionState.CONNECTED)) {
                // Only emerald rewards are ever deactivated here; a paper reward keeps its button
                // active whatever the connection.
                watchButton.deactivatedState.set(true)
            }

            // Including the button after the span places it below the reward row, inside the 20 px
            // top margin.
            include(watchButton)

        }
    }
}

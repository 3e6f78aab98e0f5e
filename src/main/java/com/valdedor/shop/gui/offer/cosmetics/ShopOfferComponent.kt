/*
 * Builds one skin offer card and its purchase flow. Each render reads the personal user profile
 * through bind(this) to see whether the skin is owned; an owned skin gets a gray card and a square
 * register_success marker instead of the purchase button. Clicking the purchase button opens the
 * purchase confirm frame. On confirm, the user is either sent to the shop screen when emeralds are
 * short, or a buySkin request goes out with this component as its response handler. In both cases
 * the confirm frame is then hidden.
 */
package com.valdedor.shop.gui.offer.cosmetics

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.ValdeDor
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.gui.SkinFrameComponent
import com.valdedor.global.gui.confirmFrame.ConfirmFrameComponent
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.experimental.HorizontalGameAndTycoonShopScrollVelocity
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.RarityType
import com.valdedor.shared.tptresponsedata.data.SkinOfferResponseData
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmData
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmFrame
import com.valdedor.tycoon.model.SkinType
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/** Applies the css built by [block] to this element through a pooled [CssMedia]. */
private inline fun CssInterface.pooledCss(block: CssMedia.() -> Unit) {
    // The CssMedia comes from a shared pool. The block fills it, and it is applied and calculated
    // on this element. It goes back to the pool only after setMedia and calculateProperty have run
    // with it.
    val pooledCss = Pools.obtain(CssMedia::class.java)
    pooledCss.block()
    cssMedia.setMedia(pooledCss)
    cssMedia.calculateProperty()
    Pools.free(pooledCss)
}

/**
 * The component is also the ResponseHandler for the buySkin request its own button sends.
 */
class ShopOfferComponent(val offer: SkinOfferResponseData.SingleSkinOfferResponse) : RXComponent(), ResponseHandler<EmptyBody> {

    /**
     * The button is built once per component, with the price as its text, and the same instance is
     * included on every render.
     */
    val purchaseButton: TycoonTextButton = TycoonTextButton(offer.price.toString(), cssMedia = CssMedia {
        mobile {
            width = FitProperty()
            height = PixelProperty(100f) relativeTo PixelProperty(1080f)

            val marginPercent = 5f
            marginLeft = PercentageProperty(marginPercent, PercentageProperty.Direction.WIDTH)
            marginRight = PercentageProperty(marginPercent, PercentageProperty.Direction.WIDTH)
            // The margin is created with WIDTH and then switched to HEIGHT by apply, so the bottom
            // margin is 5 percent in the height direction while the side margins use width.
            marginBottom = PercentageProperty(marginPercent, PercentageProperty.Direction.WIDTH).apply {
                direction = PercentageProperty.Direction.HEIGHT
            }
        }
    }, onClickListener = ClickedListener {
        // An incomplete offer only logs an error and shows an info frame with a no-op listener.
        // The early return means the purchase confirm frame never opens.
        if (!offer.isComplete) {
            Gdx.app.error(this::class.java.simpleName, "the shopOffer is not complete! you cant purchase this")
            ConfirmFrameComponent.openFrame("ShopOffer is Not Complete!", "somethings went wrong with this offer you can't buy it!", ClickedListener {})
            return@ClickedListener
        }
        // The confirm icon is null when offer.id is null. When an id is set, getSkinByID must find
        // a skin, or the !! throws.
        PurchaseConfirmFrame.setActive(PurchaseConfirmData(offer.id?.let { SkinType.getSkinByID(it)!!.actor.getTycoonShopIconElement() }, offer.price), ClickedListener {
            // not enough emeralds: scroll over to the shop screen
            if (ValdeDor.instance.gameModel.emeralds.get() < offer.price) {
                // gameScrollPane must already be set at confirm time, and the velocity logic must
                // be the horizontal game/tycoon type, or the cast fails.
                val gameScrollPane = ValdeDor.instance.gameModel.gameRuntimeProperties.gameScrollPane!!
                gameScrollPane.scrollPaneVelocityLogic.let {
                    it as HorizontalGameAndTycoonShopScrollVelocity
                    it.scrollToScreen = 0
                    it.touchUp()
                }
                // Setting widgetY to maxScrollDistanceY moves the shop pane to its end of the
                // vertical scroll range.
                val pane = gameScrollPane.findActor<RXScrollPane>("shopScreen_pane")
                pane.widgetY = pane.maxScrollDistanceY
            } else
            ValdeDorApi.buySkin(NetworkSystem.getCredentials()!!, offer.id!!, this)
            // Runs after either branch, so the confirm frame closes whether the user was
            // redirected or a purchase was sent.
            ValdeDor.instance.gameModel.isPurchaseConfirmVisible().set(false)
        })
    }).apply { setSafeShowIcon("smaragd_role") }

    /**
     * Both outcomes are only printed to stdout. Neither changes any UI state.
     */
    override fun handleSuccess(data: EmptyBody) {
        println("item buyed successfully")
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        println(errorResponse.errors)
    }

    override fun RXElementConsumer.render() {
        // skinsOwn.contains is called with offer.id as is, including when it is null.
        val skinOwned = NetworkSystem.getPersonalUserProfile().bind(this).skinsOwn.contains(offer.id)

        div {
            background = NinePatchDrawable(NinePatch(Utils.assetManager.getAtlasRegion("windowbackground"), 50, 50, 50, 50))
            if (skinOwned) color = Color.GRAY

            pooledCss {
                mobile {
                    width = FitProperty()
                    maxWidth = ViewportWidthProperty(50)
                    // The height follows the ratio 9.46 / 5.2, about 1.82.
                    height = AspectRatioProperty(9.46f / 5.2f)

                    val sideMargin = 14f
                    marginLeft = PixelProperty(sideMargin) relativeTo PixelProperty(1080f)
                    marginRight = PixelProperty(sideMargin) relativeTo PixelProperty(1080f)

                    align = Align.center
                }
            }

            // The icon block is skipped when there is no id. The !! on offer.id below depends on
            // this check.
            if (offer.id != null) {
                div {
                    pooledCss {
                        mobile {
                            width = FitProperty()
                            height = AspectRatioProperty(1f)

                            val fixPixelShift = 9f
                            marginLeft = PixelProperty(fixPixelShift) relativeTo PixelProperty(1080f)
                            // The right margin is 11 while the other three sides use fixPixelShift
                            // (9), so the icon is not centred exactly.
                            marginRight = PixelProperty(11f) relativeTo PixelProperty(1080f)
                            marginTop = PixelProperty(fixPixelShift) relativeTo PixelProperty(1080f)
                            marginBottom = PixelProperty(fixPixelShift) relativeTo PixelProperty(1080f)

                            align = Align.center
                        }
                    }

                    include(SkinFrameComponent(offer.id!!)) {
                        include(SkinType.getSkinByID(offer.id!!)!!.actor.getTycoonShopIconElement())
                    }
                }
            }

            label {
                // Without an id, the label shows the literal text "null".
                appendCode(offer.id?.displayNameCode ?: "null")
                pooledCss {
                    mobile {
                        width = FitProperty()
                        height = PixelProperty(28f) relativeTo PixelProperty(1080f)
                        fontSize = FitProperty()
                        marginTop = PixelProperty(10f) relativeTo PixelProperty(1080f)
                    }
                }
            }

            label {
                // With a null id, toString on the nullable rarity gives "null", and the else
                // branch keeps the label's default color.
                appendCode(offer.id?.rarityType.toString())
                when (offer.id?.rarityType) {
                    RarityType.Common -> color = Color.GRAY
                    RarityType.Rare -> color = Color.ROYAL
                    RarityType.VeryRare -> color = Color.GREEN
                    RarityType.Ultimate -> color = Color.MAGENTA
                    else -> {}
                }

                pooledCss {
                    mobile {
                        width = FitProperty()
                        height = PixelProperty(28f) relativeTo PixelProperty(1080f)
                        fontSize = FitProperty()
                        marginTop = PixelProperty(10f) relativeTo PixelProperty(1080f)
                        marginBottom = PixelProperty(30f) relativeTo PixelProperty(1080f)
                    }
                }
            }

            // The deactivated state is cleared on every render, before deciding whether the button
            // is shown.
            purchaseButton.deactivatedState.set(false)
            // An owned skin replaces the button with a 75-unit square div that uses the
            // register_success background.
            if (!skinOwned)
                include(purchaseButton)
            else {
                div {
                    setBackground("register_success")

                    pooledCss {
                        mobile {
                            width = PixelProperty(75f) relativeTo PixelProperty(1080f)
                            height = AspectRatioProperty(1f)
                            marginBottom = PixelProperty(25f) relativeTo PixelProperty(1080f)
                        }
                    }
                }
            }
        }
    }
}

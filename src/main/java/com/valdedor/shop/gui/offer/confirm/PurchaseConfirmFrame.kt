/*
 * Builds a purchase confirmation popup whose visibility follows the game model's
 * isPurchaseConfirmVisible flag. setActive stores the offer and click handler in this singleton
 * and then raises the flag, and setNotActive lowers it again. Each render reads the stored offer
 * to fill the framed icon area and the price, and colours the price against the player's emerald
 * count. The stored listener becomes the confirm button's click handler. If render runs before any
 * setActive call, the popup shows the text "null" as its price, leaves the icon area empty and
 * gives the button a null listener.
 */
package com.valdedor.shop.gui.offer.confirm

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.ValdeDor
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.utils.SemiTransparentNinePatchDrawable
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.PopupPaneComponent
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

object PurchaseConfirmFrame : RXComponent() {

    /**
     * Offer currently on display. It is null until setActive runs, and setNotActive does not clear
     * it, so a later render without a new setActive shows the previous offer again.
     */
    private var offer: PurchaseConfirmData? = null
    /**
     * Handler passed to the confirm button on each render. Like offer, it is only replaced by
     * setActive and never reset.
     */
    private var listener: ClickedListener? = null

    // Applies mobile CSS to the element through a pooled CssMedia
    private fun CssInterface.mobileCss(properties: CssProperties.() -> Unit) {
        // Takes a CssMedia from libGDX's pool, fills its mobile block with the given properties,
        // assigns it to the receiver's cssMedia and computes the properties. The computation runs
        // before free because a freed instance can be handed out by the next obtain and refilled
        // by another element.
        val pooledCss = Pools.obtain(CssMedia::class.java)
        pooledCss.mobile(properties)
        cssMedia.setMedia(pooledCss)
        cssMedia.calculateProperty()
        Pools.free(pooledCss)
    }

    override fun RXElementConsumer.render() {

        // Passing this flag to the popup pane ties the popup to the values that setActive and
        // setNotActive write to the same flag.
        val confirmVisible = ValdeDor.instance.gameModel.isPurchaseConfirmVisible

        include(PopupPaneComponent("purchase_confirm", null, confirmVisible)) {

            mobileCss {

                display = CssProperties.Display.Fixed

                // Every size and margin in this layout is a pixel value set relativeTo 1080. Here
                // the popup is 1000 by 875 against that reference.
                width = PixelProperty(1000f) relativeTo PixelProperty(1080f)
                height = PixelProperty(875f) relativeTo PixelProperty(1080f)
                align = Align.center or Align.top
                marginTop = FitProperty()
                marginRight = FitProperty()
                marginBottom = FitProperty()
                marginLeft = FitProperty()
            }

            div {
                background =
                    SemiTransparentNinePatchDrawable(
                        NinePatch(
                            Utils.assetManager.getAtlasRegion(
                                "background_kasten"
                            ), 20, 20, 10, 10
                        )
                    )

                mobileCss {
                    width = FitProperty()
                    height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                    marginRight = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    marginLeft = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    marginTop = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    align = Align.center
                }

                label {
                    appendCode("shop.confirm.purchase.headline")

                    mobileCss {
                        width = FitProperty()
                        height = PixelProperty(40f) relativeTo PixelProperty(1080f)
                        fontSize = FitProperty()
                    }
                }
            }

            div {
                setBackground("upgrade_frame")

                mobileCss {

                    width = PixelProperty(300f) relativeTo PixelProperty(1080f)
                    height = AspectRatioProperty(1.0f)
                    marginTop = PixelProperty(50f) relativeTo PixelProperty(1080f)
                }

                div {

                    mobileCss {
                        width = FitProperty()
                        height = FitProperty()
                        marginTop = PixelProperty(30f) relativeTo PixelProperty(1080f)
                        marginBottom = PixelProperty(30f) relativeTo PixelProperty(1080f)
                        marginRight = PixelProperty(30f) relativeTo PixelProperty(1080f)
                        marginLeft = PixelProperty(30f) relativeTo PixelProperty(1080f)
                    }

                    // The icon comes from the current offer. With no offer, the framed area keeps
                    // its margins but has no content.
                    val priceRXComponent = offer?.iconRXComponent

                    if (priceRXComponent != null)
                        include(priceRXComponent)
                }
            }

            span {
                background =
                    SemiTransparentNinePatchDrawable(
                        NinePatch(
                            Utils.assetManager.getAtlasRegion(
                                "background_kasten"
                            ), 20, 20, 10, 10
                        )
                    )

                mobileCss {
                    width = PixelProperty(300f) relativeTo PixelProperty(1080f)
                    height = PixelProperty(75f) relativeTo PixelProperty(1080f)
                    fontSize = FitProperty()
                    marginTop = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    align = Align.right
                }

                label {

                    setAlignment(Align.right)

                    // offer is a mutable property, so Kotlin cannot smart-cast it after this
                    // check. Each read inside the branch therefore uses !!.
                    if (offer != null) {
                        // The emerald count is read through bind on this label and decides the
                        // colour. With 120 emeralds and a price of 150 the price is red; with
                        // exactly 150 it is white, since the test is >=. The !! throws if bind
                        // returns null.
                        ValdeDor.instance.gameModel.emeralds.bind(this)!!.let {
                            color = if (it >= offer!!.price) Color.WHITE else Color.RED
                        }
                        appendCode(offer!!.price.toString())
                    } else {
                        // Without an offer, the literal code "null" is appended in place of a
                        // price.
                        appendCode("null")
                    }

                    mobileCss {
                        width = FitProperty()
                        height = PixelProperty(50f) relativeTo PixelProperty(1080f)
                        fontSize = FitProperty()
                        marginRight = PixelProperty(10f) relativeTo PixelProperty(1080f)
                    }
                }

                image {

                    // The emerald icon beside the price is loaded with getAsyncAtlasRegion, while
                    // the backgrounds above use getAtlasRegion.
                    setImage(TextureRegionDrawable(Utils.assetManager.getAsyncAtlasRegion("smaragd_role")))

                    mobileCss {
                        width = PixelProperty(50f) relativeTo PixelProperty(1080f)
                        height = PixelProperty(50f) relativeTo PixelProperty(1080f)
                        marginLeft = PixelProperty(10f) relativeTo PixelProperty(1080f)
                        marginRight = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    }
                }
            }

            label {
                appendCode("shop.confirm.cosmetic.purchase.info1")

                mobileCss {
                    width = FitProperty()
                    height = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    fontSize = FitProperty()
                    marginTop = PixelProperty(50f) relativeTo PixelProperty(1080f)
                }
            }

            label {
                appendCode("shop.confirm.cosmetic.purchase.info2")

                mobileCss {
                    width = FitProperty()
                    height = PixelProperty(25f) relativeTo PixelProperty(1080f)
                    fontSize = FitProperty()
                    marginTop = PixelProperty(15f) relativeTo PixelProperty(1080f)
                }
            }

            // -----------------------------------------------
            // BUY BUTTON
            // -----------------------------------------------

            include(
                TycoonTextButton(
                    "confirm.frame.headline.confirm",
                    onClickListener = listener,
                    cssMedia = CssMedia {

                        // The button receives its own CssMedia at construction instead of going
                        // through mobileCss. Its listener is whatever setActive last stored, and
                        // it is null if setActive was never called.
                        mobile {

                            width = FitProperty()
                            height = PixelProperty(100f) relativeTo PixelProperty(1080f)
                            marginLeft = PixelProperty(25f) relativeTo PixelProperty(1080f)
                            marginRight = PixelProperty(25f) relativeTo PixelProperty(1080f)
                            marginTop = PixelProperty(50f) relativeTo PixelProperty(1080f)
                            marginBottom = PixelProperty(25f) relativeTo PixelProperty(1080f)
                        }
                    }
                )
            )
        }
    }

    /**
     * Both fields are assigned before the visibility flag changes, so anything triggered by the
     * flag sees the new offer and handler.
     */
    fun setActive(offerData: PurchaseConfirmData, listener: ClickedListener) {
        offer = offerData
        this.listener = listener

        ValdeDor.instance.gameModel.isPurchaseConfirmVisible.set(true)
    }

    /**
     * Only the flag is lowered. The offer and listener stay stored until the next setActive
     * overwrites them.
     */
    fun setNotActive() {
        ValdeDor.instance.gameModel.isPurchaseConfirmVisible.set(false)
    }
}

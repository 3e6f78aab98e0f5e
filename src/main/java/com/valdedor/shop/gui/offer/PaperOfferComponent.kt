/*
 * Renders one shop offer card that trades a fixed price for a paper reward, and sends the purchase
 * request. render() computes the reward as AdUtil.calcReward() times the offer's multiplicator. It
 * then builds a background span holding an icon, the reward label, a bonus-percentage banner shown
 * only when the offer beats the base rate, and a price button. A click routes by login state:
 * logged-out or unverified users get the login or verification screen, and logged-in users get a
 * confirmation frame whose confirm listener calls ValdeDorApi.buyPaper with this component as the
 * response handler.
 */
package com.valdedor.shop.gui.offer

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPT
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.loginregister.gui.LoginRegisterScreenComponent
import com.valdedor.loginregister.gui.verification.VerificationScreenComponent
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
import com.valdedor.shared.ErrorResponse
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmData
import com.valdedor.shop.gui.offer.confirm.PurchaseConfirmFrame
import com.valdedor.tycoon.gui.shop.icon.ImageTycoonShopIconElement
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.Utils
import com.valdedor.utils.ad.AdUtil
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener
import java.math.BigInteger

/**
 * offerPrice is both the button text and the price sent to the API; multiplicator scales the
 * reward and drives the bonus percentage.
 */
class PaperOfferComponent(private val offerPrice: Int, private val multiplicator: Int) : RXComponent(),
    ResponseHandler<EmptyBody> {
    companion object {
        /**
         * Reference rate for the bonus banner: baseMultiplicator (3) worth of reward costs
         * basePrice (5).
         */
        const val basePrice = 5.0
        const val baseMultiplicator = 3.0
    }

    /**
     * Posting through Gdx.app.postRunnable runs the frame change on the libGDX render thread,
     * whichever thread delivers the response.
     */
    override fun handleSuccess(data: EmptyBody) {
        Gdx.app.postRunnable {
            PurchaseConfirmFrame.setNotActive()
        }
    }

    /**
     * Only prints the errors; this handler does not close the confirmation frame.
     */
    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.postRunnable {
            println(errorResponse.errors)
        }
    }

    override fun RXElementConsumer.render() {
        // offer amount reward:
        TPT.gameModel.paperAdReward.bind(this)
        // E.g. calcReward() of 1000 and multiplicator 6 give 6000; the same value is shown in the
        // label and passed to buyPaper, so the displayed and requested amounts match.
        val reward: BigInteger = AdUtil.calcReward() * BigInteger.valueOf(multiplicator.toLong())

        span {
            background = TextureRegionDrawable(Utils.assetManager.getAtlasRegion("emerald_offer_background"))
            // Each element follows the same steps: obtain a pooled CssMedia, fill its mobile
            // rules, apply and calculate it, then free it back to the pool. Sizes are
            // relativeTo(px, 1080), i.e. pixels against a 1080 reference.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = relativeTo(PixelProperty(220f), PixelProperty(1080f))
                marginLeft = relativeTo(PixelProperty(25f), PixelProperty(1080f))
                marginRight = relativeTo(PixelProperty(25f), PixelProperty(1080f))
                marginBottom = relativeTo(PixelProperty(25f), PixelProperty(1080f))
                align = Align.left
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            // content:
            span {
                // Inner row holding the currency icon, reward label and optional bonus banner,
                // left-aligned inside the card.
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    align = Align.left
                    marginLeft = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                    marginRight = relativeTo(PixelProperty(20f), PixelProperty(1080f))
                    width = FitProperty()
                    height = relativeTo(PixelProperty(160f), PixelProperty(1080f))
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                image("currency") {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = relativeTo(PixelProperty(90f), PixelProperty(1080f))
                        height = relativeTo(PixelProperty(120f), PixelProperty(1080f))
                        marginLeft = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }

                label {
                    // Reward is prefixed with "+" and formatted by convertToPrettyString rather
                    // than printed as a raw BigInteger.
                    appendText("+" + ToiletPaperAmountUtil.convertToPrettyString(reward))
                    setAlignment(Align.left)

                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = relativeTo(PixelProperty(200f), PixelProperty(1080f))
                        height = relativeTo(PixelProperty(50f), PixelProperty(1080f))
                        fontSize = FitProperty()
                        setLabelAlign(Align.left)

                        marginLeft = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }

                // render additional percentage
                val normal = multiplicator / baseMultiplicator
                // Bonus over the base rate. E.g. multiplicator 6 gives normal 2.0, times 5 is 10;
                // with offerPrice 8 that is 1.25, then 125, then 25, shown as "+25%".
                // Multiplicator 3 at price 5 gives 0. An offerPrice of 0 divides a Double by zero
                // and gives Infinity, which passes the check below.
                var percentage: Double = ((normal * basePrice) / offerPrice)
                percentage *= 100
                percentage -= 100

                // Bonuses of 1% or less show no banner, so offers at the base rate stay plain.
                if (percentage > 1) {
                    div {
                        background = TextureRegionDrawable(Utils.assetManager.getAtlasRegion("emerald_offer_extra_banner"))
                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            width = relativeTo(PixelProperty(120f), PixelProperty(1080f))
                            height = relativeTo(PixelProperty(60f), PixelProperty(1080f))
                            marginLeft = relativeTo(PixelProperty(20f), PixelProperty(1080f))
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)

                        label {
                            // toInt() truncates, so 25.9 displays as "+25%"; Infinity converts to
                            // Int.MAX_VALUE.
                            appendText("+" + percentage.toInt() + "%")
                            setAlignment(Align.center)

                            val pooledCss = Pools.obtain(CssMedia::class.java)
                            pooledCss.mobile {
                                width = FitProperty()
                                height = FitProperty()

                                marginTop = relativeTo(PixelProperty(5f), PixelProperty(1080f))
                                marginBottom = relativeTo(PixelProperty(5f), PixelProperty(1080f))

                                marginLeft = relativeTo(PixelProperty(5f), PixelProperty(1080f))
                                marginRight = relativeTo(PixelProperty(5f), PixelProperty(1080f))

                                fontSize = FitProperty()

                                setLabelAlign(Align.center)
                            }
                            cssMedia.setMedia(pooledCss)
                            cssMedia.calculateProperty()
                            Pools.free(pooledCss)

                        }
                    }
                }
            }

            // button
            include(TycoonTextButton(offerPrice.toString(), null, CssMedia {
                mobile {
                    width = relativeTo(PixelProperty(350f), PixelProperty(1080f))
                    height = relativeTo(PixelProperty(160f), PixelProperty(1080f))

                    align = Align.right
                    marginRight = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                }
            }, ClickedListener {
                // Login state is read when the button is clicked, not when the card is rendered,
                // so a login after rendering is picked up.
                val state = NetworkSystem.isLoggedInState().get()
                when (state) {
                    // Unauthenticated users are sent to the login screen and no purchase is
                    // attempted.
                    LoginState.NotLoggedIn -> TPT.rxScreen.setComponent(LoginRegisterScreenComponent)
                    LoginState.NotVerified -> TPT.rxScreen.setComponent(VerificationScreenComponent)
                    LoginState.LoggedIn -> {
                        // Clicking only opens the confirmation frame; the purchase request is sent
                        // from its confirm listener.
                        PurchaseConfirmFrame.setActive(
                            PurchaseConfirmData(
                                ImageTycoonShopIconElement("currency"),
                                offerPrice
                            ),
                            ClickedListener {
                                // on confirm, buy from API
                                NetworkSystem.credentials?.let {
                                    // If credentials are null, the let block is skipped and no
                                    // request is sent. Passing this component routes the response
                                    // to handleSuccess or handleFailure above.
                                    ValdeDorApi.buyPaper(
                                        it, offerPrice, reward, this@PaperOfferComponent
                                    )
                                }
                            }
                        )
                    }
                    else -> {}
                }
            }).apply {
                setSafeShowIcon("smaragd_role")
            })
        }
    }
}

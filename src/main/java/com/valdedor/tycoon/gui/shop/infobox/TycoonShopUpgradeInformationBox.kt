/*
 * Builds the shop information pane for one upgrade as two spans. The first is a header row with
 * the upgrade's display name and bought count. The second is a pay row holding a buy button that
 * shows the cost, plus a reward label. Model values are read through bind on the element being
 * built, then formatted by ToiletPaperAmountUtil. The button takes the given click listener, the
 * shared TycoonShopUpgradeBuyButtonCss styling, a currency icon and a green or red state from
 * isBuyable; the base class's init calls renderInfoBox.
 */
package com.valdedor.tycoon.gui.shop.infobox

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.tycoon.model.Type
import com.valdedor.tycoon.model.UpgradeModel
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.gui.TycoonTextButton

/**
 * @param upgrade The model of the upgrade.
 * @param onClickListener The listener to call when the buy button is clicked.
 * @constructor Creates a new information pane for the given upgrade.
 */
class TycoonShopUpgradeInformationBox(
    val upgrade: UpgradeModel,
    val onClickListener: ClickListener
) : TycoonShopInformationBox() {

    override fun renderInfoBox(element: RXElementConsumer) {
        element.span {
            // Apply a pooled media definition to this span, then hand it back to the pool
            val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
            // The span fits its width and takes 50 percent along height, because apply overrides
            // the WIDTH direction passed to the constructor.
            pooledCss.mobile {
                width = FitProperty()
                height = PercentageProperty(50, PercentageProperty.Direction.WIDTH).apply {
                    direction = PercentageProperty.Direction.HEIGHT
                }
            }
            cssMedia.setMedia(pooledCss)
            // calculateProperty runs before Pools.free, so the calculation uses the definition
            // before it is handed back for reuse.
            cssMedia.calculateProperty()
            Pools.free(pooledCss)

            label {
                name = "tycoon_shop_element_name"
                alignment = Align.topLeft
                appendCode(upgrade.upgradeType.displayNameCode)
            }
            label {
                alignment = Align.topRight
                name = "tycoon_shop_element_bought_amount"
                // The count is read through bind on this label, and clearTextCode comes before
                // appendText, so the label shows the formatted count followed by x.
                val amount = upgrade.boughtAmount.bind(this)
                clearTextCode()
                appendText(ToiletPaperAmountUtil.convertToPrettyString(amount) + "x")
            }
        }

        element.span {
            name = "tycoon_shop_element_pay_information"
            val costText = ToiletPaperAmountUtil.convertToPrettyString(upgrade.cost.bind(this))
            val isBuyable = upgrade.isBuyable().bind(this)

            include(TycoonTextButton(
                code = costText,
                cssMedia = TycoonShopUpgradeBuyButtonCss.buttonCss,
                onClickListener = onClickListener
            ).also { button ->
                button.setSafeShowIcon("currency")

                // Only one colour flag is set here: green when the upgrade is buyable, red
                // otherwise; the other flag is left untouched.
                if (isBuyable)
                    button.isGreen().set(true)
                else
                    button.isRed().set(true)
            })

            label {
                name = "tycoon_shop_element_reward"
                alignment = Align.bottomRight

                val reward = upgrade.reward.bind(this)
                clearTextCode()
                val rewardString = ToiletPaperAmountUtil.convertToPrettyString(reward)
                // Only PPC upgrades get the PPC suffix; any other type is shown with PPS, as "+"
                // plus the formatted reward.
                if (upgrade.upgradeType.type == Type.PPC) {
                    appendText("+$rewardString PPC")
                } else {
                    appendText("+$rewardString PPS")
                }
            }
        }
    }
}

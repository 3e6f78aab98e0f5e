/*
 * Builds the tycoon shop screen by nesting an extendable shop container, a styled background div,
 * a two-entry navigation and a scroll pane holding two upgrade categories. The first category
 * lists per-click upgrade types and the second lists per-second types; both render each kept type
 * through UpgradeShopElementComponent with the model's upgrade entry. After the layout is
 * declared, render queries both upgrade enums for their next unlocking entry.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.NumberProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.tycoon.model.PPCUpgradeType
import com.valdedor.tycoon.model.PPSUpgradeType
import com.valdedor.utils.gui.extendableshop.ExtendableShopComponent

class TycoonShopComponent(val gameModel: GameModel) : RXComponent() {
    override fun RXElementConsumer.render() {
        // The shop name given here is a plain string, separate from the NAME_PREFIX constants.
        include(ExtendableShopComponent("tycoon_extendable_shop")) {
            div {
                setBackground("prussian_blue")

                // Mobile layout: fit both axes, at least 193 of 1080 px high, centered
                // The pooled CssMedia is applied and calculated before it goes back to the pool;
                // freeing it earlier could hand it to another caller while still in use.
                val pooledCss: CssMedia = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    width = FitProperty()
                    height = FitProperty()
                    minHeight = PixelProperty(193).relativeTo(PixelProperty(1080))
                    setAlign(Align.center)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)

                +TycoonShopNavigation(gameModel, arrayListOf("shop.click.upgrades", "shop.per.second.upgrades"))

                include(TycoonShopScrollPane(gameModel)) {
                    // The width is read once per render and passed to both categories, so both
                    // size against the same property instance.
                    val gameWidth: NumberProperty = gameModel.gameRuntimeProperties.gameWidth
                    include(RXCategory(gameWidth)) {
                        for (type in PPCUpgradeType.values()) {
                            // Types with a null matchingLevel never get a shop element, and the
                            // upgradeModels lookup is keyed by the inner type rather than the enum
                            // constant.
                            if (type.type.matchingLevel != null) {
                                +UpgradeShopElementComponent(gameModel.upgradeModels[type.type])
                            }
                        }
                    }
                    include(RXCategory(gameWidth)) {
                        // This loop filters the per-second types the same way as the per-click
                        // loop above.
                        for (type in PPSUpgradeType.values()) {
                            if (type.type.matchingLevel != null) {
                                +UpgradeShopElementComponent(gameModel.upgradeModels[type.type])
                            }
                        }
                    }
                }
            }
        }

        // Both return values are discarded, and these calls run only after the whole shop tree has
        // been declared.
        PPCUpgradeType.getNextUnlocking()
        PPSUpgradeType.getNextUnlocking()
    }
}

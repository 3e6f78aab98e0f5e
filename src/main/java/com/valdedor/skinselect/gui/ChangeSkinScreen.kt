/*
 * Builds the skin-selection screen: a prussian_blue container holding a header and a vertically
 * scrolling list of skin tiles. The list starts with a default entry, followed by one entry per
 * SkinType value, and each entry is flagged when the user's profile does not own that skin.
 * Entries are taken three at a time, one span per row, and clicking a tile replaces the screen
 * with a detail component for that skin. Every media rule goes through the pooled setMedia helper.
 */
package com.valdedor.skinselect.gui

import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.GameModel
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.global.gui.profile.ProfileSkinPresentationContainerComponent
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.scrollPane
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.skinselect.model.SkinPresentationData
import com.valdedor.tycoon.gui.clicker.skins.DefaultPaperRollActor
import com.valdedor.tycoon.model.SkinType
import com.valdedor.utils.listener.ClickedListener

/** Applies the given media rules to this element's CSS using a pooled [CssMedia]. */
private inline fun CssInterface.setMedia(block: CssMedia.() -> Unit) {
    // A CssMedia is taken from the libGDX pool rather than allocated, so each call must return it
    // with Pools.free once the rules are applied.
    val pooledCss = Pools.obtain(CssMedia::class.java)
    pooledCss.block()
    cssMedia.setMedia(pooledCss)
    // The rules are computed before the object is freed, so this calculation reads them while this
    // call still holds the pooled instance.
    cssMedia.calculateProperty()
    Pools.free(pooledCss)
}

class ChangeSkinScreen(val gameModel: GameModel = TPTModel) : RXComponent() {

    override fun RXElementConsumer.render() {
        // Outer container that fits the screen on mobile and aligns its children to the top.
        div {
            setBackground("prussian_blue")
            setMedia {
                mobile {
                    width = FitProperty()
                    height = FitProperty()
                    align = Align.top
                }
            }

            include(
                ScreenHeaderComponent(
                    "general.select.skin"
                )
            )

            scrollPane {

                // Only vertical scrolling is allowed, and there is no overscroll bounce on the
                // left or right edges.
                setHorizontalScrollingDisabled(true)
                setOverscrollLeft(false)
                setOverscrollRight(false)

                setMedia {
                    mobile {
                        width = FitProperty()
                        height = FitProperty()
                    }
                }

                div {
                    setMedia {
                        mobile {
                            width = FitProperty()
                        }
                    }

                    val skinList = ArrayList<SkinPresentationData>().apply {
                        // The default entry has no SkinType and passes false, while the other
                        // entries pass true only when the skin is missing from skinsOwn.
                        add(SkinPresentationData("skin.default", DefaultPaperRollActor, false))

                        // The profile is bound to the enclosing div through the label, because a
                        // bare this inside apply would refer to the ArrayList being filled.
                        val skinsOwn = NetworkSystem.personalUserProfile.bind(this@div).skinsOwn

                        SkinType.skinTypeValues.forEach { skin ->
                            add(
                                SkinPresentationData(
                                    skin.skinID.displayNameCode,
                                    skin.actor,
                                    !skinsOwn.contains(skin.skinID),
                                    skin
                                )
                            )
                        }
                    }

                    // Lay the skins out in rows of up to three
                    skinList.iterator().let { skins ->
                        while (skins.hasNext()) {
                            val skin1 = skins.next()

                            // Each loop pass takes up to three entries; with seven entries the
                            // rows hold 3, 3 and 1, and the last row leaves skin2 and skin3 null.
                            var skin2: SkinPresentationData? = null
                            var skin3: SkinPresentationData? = null

                            if (skins.hasNext()) {
                                skin2 = skins.next()
                            }

                            if (skins.hasNext()) {
                                skin3 = skins.next()
                            }

                            span {
                                setMedia {
                                    mobile {
                                        width = FitProperty()
                                        // The side margins of 28 and bottom margin of 30 are given
                                        // relative to a 1080 reference instead of as fixed pixel
                                        // values.
                                        marginRight = relativeTo(PixelProperty(28f), PixelProperty(1080f))
                                        marginLeft = relativeTo(PixelProperty(28f), PixelProperty(1080f))
                                        marginBottom = relativeTo(PixelProperty(30f), PixelProperty(1080f))
                                    }
                                }

                                include(ProfileSkinPresentationContainerComponent(skin1, ClickedListener {
                                    // The whole skinList is passed along, so the detail component
                                    // receives every entry and not just this row's.
                                    TPT.rxScreen.setComponent(SkinDetailSelectComponent(skin1, skinList))
                                }))

                                // Every row includes three containers, so for a short final row
                                // the second and third are given null.
                                include(
                                    ProfileSkinPresentationContainerComponent(skin2, ClickedListener {
                                        TPT.rxScreen.setComponent(SkinDetailSelectComponent(skin2!!, skinList))
                                    })
                                )

                                include(
                                    ProfileSkinPresentationContainerComponent(skin3, ClickedListener {
                                        TPT.rxScreen.setComponent(SkinDetailSelectComponent(skin3!!, skinList))
                                    })
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

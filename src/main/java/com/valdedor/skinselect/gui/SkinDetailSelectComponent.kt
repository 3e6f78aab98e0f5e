/*
 * Shows a detail view for one skin, drawn from a state that holds the skin currently on display.
 * The view has the skin's name, its framed preview, a lock overlay when it is locked, and a row
 * with a left arrow, a Select button and a right arrow. The arrows step through allSkins by
 * writing a new value into that state and wrap at both ends. Select writes the skin into
 * TPTModel.selectedSkin and opens the game. A back button at the top goes back to
 * ChangeSkinScreen.
 */
package com.valdedor.skinselect.gui

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.GameComponent
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.global.gui.SkinFrameComponent
import com.valdedor.global.systems.sound.SoundSystem
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssInterface
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.shared.SkinID
import com.valdedor.skinselect.model.SkinPresentationData
import com.valdedor.utils.SemiTransparentNinePatchDrawable
import com.valdedor.utils.Utils
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

// Applies mobile styles through a pooled CssMedia and recalculates the element's properties.
private fun CssInterface.mobile(styles: CssProperties.() -> Unit) {
    // A CssMedia is borrowed from the shared pool, filled with the mobile styles and set on this
    // element. It goes back to the pool only after calculateProperty has run on the element's
    // media.
    val pooledCss = Pools.obtain(CssMedia::class.java)
    pooledCss.mobile(styles)
    cssMedia.setMedia(pooledCss)
    cssMedia.calculateProperty()
    Pools.free(pooledCss)
}

/**
 * skinData is only the first skin shown. allSkins sets the order the arrows step through, and it
 * must not be empty, because both wrap-around branches index into it directly.
 */
class SkinDetailSelectComponent(
    skinData: SkinPresentationData,
    val allSkins: ArrayList<SkinPresentationData>
) : RXComponent() {
    /**
     * Every later read goes through this state. The arrow listeners call set on it, so the view
     * always shows the skin it holds now, not the skinData passed to the constructor.
     */
    val skinDataState = SafeState(skinData)
    override fun RXElementConsumer.render() {
        div {
            // The value bound here is the one that every nested block and click listener below
            // captures. Both arrows look up their current position in allSkins with this value.
            val skinData = skinDataState.bind(this)
            setBackground("prussian_blue")
            mobile {
                width = FitProperty()
                height = FitProperty()
            }
            div {
                background = (
                    NinePatchDrawable(
                        NinePatch(
                            Utils.assetManager.getAtlasRegion(
                                "windowbackground"
                            ), 50, 50, 50, 50
                        )
                    )
                )
                mobile {
                    width = FitProperty()
                    height = FitProperty()
                    align = Align.center
                    marginBottom = PercentageProperty(10f, PercentageProperty.Direction.WIDTH)
                    marginTop = PercentageProperty(15f, PercentageProperty.Direction.WIDTH)
                    marginRight = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                    marginLeft = PercentageProperty(5f, PercentageProperty.Direction.WIDTH)
                }
                // The name comes from the skin model's displayNameCode when skinType is set and
                // TPTModel.skinModels has an entry for it. Otherwise it falls back to the static
                // displayNameCode on the presentation data.
                label {
                    // Bound to the skin's model, so the glitch skin's changing name shows.
                    appendCode(skinData.skinType?.let { TPTModel.skinModels[it]?.displayNameCode?.bind(this) } ?: skinData.displayNameCode)
                    mobile {
                        width = FitProperty()
                        height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                        fontSize = FitProperty()
                        marginBottom = FitProperty()
                    }
                }
                div {
                    mobile {
                        width = FitProperty()
                        height = AspectRatioProperty(1.0f)
                    }
                    // A skin with no skinType is framed as SkinID.Blue. Its paperRollActor is
                    // still the actor shown inside the frame.
                    include(SkinFrameComponent(skinData.skinType?.skinID ?: SkinID.Blue)) {
                        +skinData.paperRollActor
                    }
                    //Optional lock icon:
                    if (skinData.isLocked) {
                        // A fixed-display overlay with Fit margins on all four sides, placed over
                        // the frame instead of taking a slot in the flow.
                        image("lock", true) {
                            mobile {
                                display = CssProperties.Display.Fixed
                                // The property is built with WIDTH and then switched to HEIGHT. So
                                // both width and height below are 70% along the height direction,
                                // which keeps the lock square.
                                width = PercentageProperty(70f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                                height = PercentageProperty(70f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                                marginTop = FitProperty()
                                marginBottom = FitProperty()
                                marginLeft = FitProperty()
                                marginRight = FitProperty()
                            }
                        }
                    }
                }
                span {
                    mobile {
                        width = FitProperty()
                        height = PixelProperty(100f).relativeTo(PixelProperty(1080f))
                        align = Align.center
                        marginTop = FitProperty()
                        marginBottom = PixelProperty(30f).relativeTo(PixelProperty(1080f))
                    }
                    image("shop_navigation_arrow", true) {
                        touchable = Touchable.enabled
                        mobile {
                            height = FitProperty()
                            width = AspectRatioProperty(1.0f)
                        }
                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                // indexOf compares with equals. If the current skin is not in the
                                // list, index is -1 and prevIndex is -2, so getOrNull returns null
                                // and the last skin is chosen.
                                val index = allSkins.indexOf(skinData)
                                val prevIndex = index - 1
                                // Wrap-around: with 5 skins and index 0, prevIndex is -1,
                                // getOrNull gives null, and the run branch picks allSkins[4].
                                allSkins.getOrNull(prevIndex)?.let {
                                    skinDataState.set(it)
                                } ?: run {
                                    skinDataState.set(allSkins[allSkins.size - 1])
                                }
                            }
                        })
                    }
                    include(
                        TycoonTextButton(
                            "Select",
                            cssMedia = CssMedia {
                                mobile {
                                    width = AspectRatioProperty(2.3f)
                                    height = FitProperty()
                                    marginLeft = PixelProperty(50f).relativeTo(PixelProperty(1080f))
                                    marginRight = PixelProperty(50f).relativeTo(PixelProperty(1080f))
                                }
                            },
                            onClickListener = ClickedListener {
                                // The sound is sent before the model changes and before the screen
                                // switch.
                                Events.PLAY_FIRST_SOUND.dispatch(SoundSystem.SoundType.SELECT)
                                // selectedSkin is written only when it differs, so choosing the
                                // skin that is already selected sets nothing but still leaves for
                                // the game.
                                if (TPTModel.selectedSkin.get() != skinData.skinType) {
                                    TPTModel.selectedSkin.set(skinData.skinType)
                                }
                                // A new GameComponent replaces this screen on every Select click,
                                // whether or not the selection changed.
                                TPT.rxScreen.setComponent(GameComponent(TPTModel))
                            }
                        ).apply {
                            // A locked skin gets its Select button deactivated. The click handler
                            // itself has no lock check.
                            if (skinData.isLocked) {
                                setSafeIsDeactivated(true)
                            }
                        }
                    )
                    image("navigation_arrow_right", true) {
                        touchable = Touchable.enabled
                        mobile {
                            height = FitProperty()
                            width = AspectRatioProperty(1.0f)
                        }
                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                // Same lookup as the left arrow, but forward. If the skin is not
                                // found, index -1 becomes nextIndex 0 and the first skin is shown.
                                val index = allSkins.indexOf(skinData)
                                val nextIndex = index + 1
                                // Wrap-around: with 5 skins and index 4, nextIndex is 5, getOrNull
                                // gives null, and the run branch goes back to allSkins[0].
                                allSkins.getOrNull(nextIndex)?.let {
                                    skinDataState.set(it)
                                } ?: run {
                                    skinDataState.set(allSkins[0])
                                }
                            }
                        })
                    }
                }
            }

            // The back button sits outside the centred window div, as a fixed element at the top
            // left. Leaving here plays no sound and does not touch selectedSkin.
            button {
                // The up and down states use semi-transparent nine-patches from the button atlas
                // regions, so the press state changes the look.
                setUpDrawable(
                    SemiTransparentNinePatchDrawable(
                        NinePatch(
                            Utils.assetManager.getAtlasRegion("button_up"), 40, 40, 15, 15
                        )
                    )
                )

                setDownDrawable(
                    SemiTransparentNinePatchDrawable(
                        NinePatch(
                            Utils.assetManager.getAtlasRegion("button_down"), 40, 40, 15, 15
                        )
                    )
                )
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        // A fresh ChangeSkinScreen is made from TPTModel. The skin being viewed is
                        // not passed back.
                        TPT.rxScreen.setComponent(ChangeSkinScreen(TPTModel))
                    }
                })
                mobile {
                    // Fixed display keeps the button at 3% from the top with a 3% left margin,
                    // measured along the width, whatever size the window content below has.
                    display = CssProperties.Display.Fixed
                    width = PercentageProperty(50f, PercentageProperty.Direction.WIDTH)
                    height = PixelProperty(80f).relativeTo(PixelProperty(1080f))
                    top = PercentageProperty(3f, PercentageProperty.Direction.WIDTH)
                    marginLeft = PercentageProperty(3f, PercentageProperty.Direction.WIDTH)
                }
                span {
                    mobile {
                        width = FitProperty()
                        height = FitProperty()
                        marginLeft = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                        marginRight = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                        marginTop = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                        marginBottom = PercentageProperty(2f, PercentageProperty.Direction.WIDTH)
                    }
                    // The arrow image is reused from the left shop arrow, but unlike that one it
                    // has no touchable setting or listener, so clicks reach the button.
                    image("shop_navigation_arrow") {
                        mobile {
                            height = FitProperty()
                            width = AspectRatioProperty(1.0f)
                            marginRight = PixelProperty(20f).relativeTo(PixelProperty(1080f))
                        }
                    }
                    label {
                        // The text comes from a localisation code, not a literal, so the back
                        // label is translated.
                        appendCode("confirm.frame.headline.back")
                        setAlignment(Align.left)
                        mobile {
                            width = FitProperty()
                            height = FitProperty()
                            fontSize = FitProperty()
                            marginLeft = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                            marginRight = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                            marginTop = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                            marginBottom = PercentageProperty(1f, PercentageProperty.Direction.WIDTH)
                        }
                    }
                }
            }
        }
    }
}

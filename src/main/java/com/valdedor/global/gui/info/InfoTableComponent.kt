/*
 * Builds an info pane with two rows and stores it in gameModel.gameRuntimeProperties.infoTableDiv.
 * The top row holds the money and emerald counters and a bar of profile, skin, ranking and
 * settings buttons. The bottom row shows per-click and per-second amounts, each with a pulsing
 * multiplier badge. Most elements style themselves the same way: they use a shared InfoTableCss
 * entry when it is non-null, or else a CssMedia taken from Pools, which is set with setMedia,
 * computed with calculateProperty and then freed. The top-level functions find every document
 * actor named INFO_TABLE_MONEY_NAME and play a short green or red pulse on it.
 */
package com.valdedor.global.gui.info

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.TPT
import com.valdedor.global.gui.globalranking.GlobalRankingComponent
import com.valdedor.scene2d_rx.ui.SemiTransparentDrawable
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.document
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.RXGroup
import com.valdedor.scene2d_rx.ui.rx.elements.button
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import com.valdedor.settings.gui.SettingsScreen
import com.valdedor.skinselect.gui.ChangeSkinScreen
import com.valdedor.utils.ToiletPaperAmountUtil
import com.valdedor.utils.Utils

/**
 * Builds its whole tree from gameModel: the counters, ppc, pps and isGoldRush are read through
 * bind(this) on the element that shows them, and the pane itself is written back into gameModel.
 */
class InfoTableComponent(
        val gameModel: GameModel
) : RXComponent() {

    /**
     * Uses NinePatch(region, left, right, top, bottom), so 20 px at the left and right and 10 px
     * at the top and bottom of background_kasten keep their size, and only the middle stretches to
     * fit the element.
     */
    private fun RXGroup.setGridBackground() {
        background = NinePatchDrawable(NinePatch(
                Utils.assetManager.getAtlasRegion("background_kasten"),
                20,
                20,
                10,
                10
        ))
    }

    /**
     * The pane is assigned to infoTableDiv as soon as div returns, so other code can reach the
     * built pane through the model.
     */
    override fun RXElementConsumer.render() {
        gameModel.gameRuntimeProperties.infoTableDiv = div {
            // shared style if present, otherwise an empty pooled one
            val infoTablePane = InfoTableCss.infoTablePane
            // In both branches setMedia comes before calculateProperty, so the computed values
            // come from the media just set. The fallback still runs calculateProperty with an
            // untouched pooled CssMedia, so the element is computed even when no shared style
            // exists.
            if (infoTablePane != null) {
                cssMedia.setMedia(infoTablePane)
                cssMedia.calculateProperty()
            } else {
                val pooledCss = Pools.obtain(CssMedia::class.java)
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                // The pooled object is freed only after calculateProperty has run, so it goes back
                // to the pool once its values have been applied.
                Pools.free(pooledCss)
            }
            name = "infoTable_pane"
            setBackground("info_background")
            color = Color.WHITE

            span {
                val infoTableTop = InfoTableCss.infoTableTop
                if (infoTableTop != null) {
                    cssMedia.setMedia(infoTableTop)
                    cssMedia.calculateProperty()
                } else {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
                name = "infoTable_Top"

                div {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = FitProperty()
                        height = FitProperty()
                        // The right margin is given as 10 px against a 1080 px reference via
                        // relativeTo, rather than as a fixed pixel count.
                        marginRight = PixelProperty(10f).relativeTo(PixelProperty(1080f))
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    div {
                        name = "infoTable_moneyBackground"
                        setGridBackground()
                        val moneyCss = Pools.obtain(CssMedia::class.java)
                        moneyCss.mobile {
                            width = FitProperty()
                            // The property is built with WIDTH and then switched to HEIGHT by
                            // apply, so HEIGHT is the direction it ends with. The two counter
                            // boxes take 47% each and the money box adds a 6% bottom margin, which
                            // gives 47 + 6 + 47 = 100% of the column height.
                            height = PercentageProperty(
                                    47f,
                                    PercentageProperty.Direction.WIDTH
                            ).apply { direction = PercentageProperty.Direction.HEIGHT }
                            marginBottom = PercentageProperty(
                                    6f,
                                    PercentageProperty.Direction.WIDTH
                            ).apply { direction = PercentageProperty.Direction.HEIGHT }
                        }
                        cssMedia.setMedia(moneyCss)
                        cssMedia.calculateProperty()
                        Pools.free(moneyCss)

                        // The money box holds only the InfoTableMoneyLabel component.
                        include(InfoTableMoneyLabel(gameModel))
                    }

                    div {
                        name = "infoTable_smaragt_background"
                        setGridBackground()
                        val emeraldCss = Pools.obtain(CssMedia::class.java)
                        emeraldCss.mobile {
                            width = FitProperty()
                            height = PercentageProperty(
                                    47f,
                                    PercentageProperty.Direction.WIDTH
                            ).apply { direction = PercentageProperty.Direction.HEIGHT }
                        }
                        cssMedia.setMedia(emeraldCss)
                        cssMedia.calculateProperty()
                        Pools.free(emeraldCss)

                        // This box has no bottom margin, so the 6% gap comes only from the money
                        // box above it.
                        include(EmeraldMoneyLabelComponent(gameModel))
                    }
                }

                span {
                    name = "infoTable_top_buttons_span"
                    setGridBackground()
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        height = FitProperty()
                        // Align flags are bit flags combined with or. Center together with right
                        // keeps the row centred vertically and pushes the buttons to the right
                        // edge.
                        align = Align.center or Align.right
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    +ProfileButtonComponent(gameModel)

                    // This skin button takes its style from the shared globalRankButton entry, the
                    // same as the ranking button next to it.
                    button {
                        val globalRankButton = InfoTableCss.globalRankButton
                        if (globalRankButton != null) {
                            cssMedia.setMedia(globalRankButton)
                            cssMedia.calculateProperty()
                        } else {
                            val buttonCss = Pools.obtain(CssMedia::class.java)
                            cssMedia.setMedia(buttonCss)
                            cssMedia.calculateProperty()
                            Pools.free(buttonCss)
                        }
                        setUpDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_default"))
                        setDownDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_pressed"))
                        // The disabled state reuses the pressed image, so a disabled button looks
                        // held down.
                        setDisabledDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("info_button_pressed"))

                        div {
                            val iconCss = Pools.obtain(CssMedia::class.java)
                            iconCss.mobile {
                                width = FitProperty()
                                height = FitProperty()
                                // Top and bottom margins are switched to HEIGHT, while left and
                                // right stay measured along WIDTH. The brush icon is therefore
                                // inset by 23% top and right and 21% bottom and left inside the
                                // button.
                                marginTop = PercentageProperty(
                                        23f,
                                        PercentageProperty.Direction.WIDTH
                                ).apply { direction = PercentageProperty.Direction.HEIGHT }
                                marginRight = PercentageProperty(
                                        23f,
                                        PercentageProperty.Direction.WIDTH
                                )
                                marginBottom = PercentageProperty(
                                        21f,
                                        PercentageProperty.Direction.WIDTH
                                ).apply { direction = PercentageProperty.Direction.HEIGHT }
                                marginLeft = PercentageProperty(
                                        21f,
                                        PercentageProperty.Direction.WIDTH
                                )
                            }
                            cssMedia.setMedia(iconCss)
                            cssMedia.calculateProperty()
                            Pools.free(iconCss)

                            // The icon is drawn as the div background through
                            // SemiTransparentDrawable instead of as an image element.
                            background = SemiTransparentDrawable(
                                    Utils.assetManager.getAsyncAtlasRegion("brush_icon"))
                        }

                        // A click swaps the screen's component for ChangeSkinScreen. This handler
                        // dispatches no BUTTON_CLICKED event, unlike the ranking and settings
                        // handlers.
                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                TPT.rxScreen.component = ChangeSkinScreen()
                            }
                        })
                    }

                    button {
                        val globalRankButton = InfoTableCss.globalRankButton
                        if (globalRankButton != null) {
                            cssMedia.setMedia(globalRankButton)
                            cssMedia.calculateProperty()
                        } else {
                            val buttonCss = Pools.obtain(CssMedia::class.java)
                            cssMedia.setMedia(buttonCss)
                            cssMedia.calculateProperty()
                            Pools.free(buttonCss)
                        }
                        setUpDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("globalrankingButton_UP_new"))
                        setDownDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("globalrankingButton_DOWN_new"))
                        setDisabledDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("globalrankingButton_DOWN_new"))

                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                // The order is: announce the click, put GlobalRankingComponent on
                                // screen, then dispatch REQUEST_RANKING_DATA_UPDATE. The update
                                // request therefore goes out after the ranking component is in
                                // place.
                                Events.BUTTON_CLICKED.dispatch(this@button)
                                TPT.rxScreen.component = GlobalRankingComponent(gameModel)
                                Events.REQUEST_RANKING_DATA_UPDATE.dispatch()
                            }
                        })
                    }

                    button {
                        val settingsButton = InfoTableCss.settingsButton
                        if (settingsButton != null) {
                            cssMedia.setMedia(settingsButton)
                            cssMedia.calculateProperty()
                        } else {
                            val buttonCss = Pools.obtain(CssMedia::class.java)
                            cssMedia.setMedia(buttonCss)
                            cssMedia.calculateProperty()
                            Pools.free(buttonCss)
                        }
                        name = "infoTable_settingsButton"
                        setUpDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("settingsButton_UP_new"))
                        setDownDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("settingsButton_DOWN_new"))
                        setDisabledDrawable(Utils.assetManager.getAsyncAtlasRegionDrawable("settingsButton_DOWN_new"))
                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                // Here the screen is swapped before BUTTON_CLICKED is dispatched,
                                // the reverse of the order used by the ranking button.
                                TPT.rxScreen.component = SettingsScreen()
                                Events.BUTTON_CLICKED.dispatch(this@button)
                            }
                        })
                    }
                }
            }

            span {
                // With isTransform false, scene2d draws the children without applying this group's
                // own transform. Any rotation or scale set on this span would not reach its
                // contents.
                isTransform = false
                val infoTableDown = InfoTableCss.infoTableDown
                if (infoTableDown != null) {
                    cssMedia.setMedia(infoTableDown)
                    cssMedia.calculateProperty()
                } else {
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)
                }
                name = "infoTable_Down"

                span {
                    isTransform = false
                    name = "infoTable_Down_perClickContainer"
                    setGridBackground()
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        // Each production box is 30% of the width, so the two boxes together take
                        // 60% of the lower row.
                        width = PercentageProperty(
                                30f,
                                PercentageProperty.Direction.WIDTH
                        )
                        height = FitProperty()
                        align = Align.center
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    label {
                        val perClickLabel = InfoTableCss.perClickLabel
                        if (perClickLabel != null) {
                            cssMedia.setMedia(perClickLabel)
                            cssMedia.calculateProperty()
                        } else {
                            val labelCss = Pools.obtain(CssMedia::class.java)
                            cssMedia.setMedia(labelCss)
                            cssMedia.calculateProperty()
                            Pools.free(labelCss)
                        }
                        name = "infoTable_perClick"
                        setAlignment(Align.right)

                        // The label text is the pretty-printed ppc followed by " / c". ppc is read
                        // through bind(this) on this label.
                        appendText(ToiletPaperAmountUtil
                                .convertToPrettyString(gameModel.ppc.bind(this)) +
                                " / c"
                        )
                    }

                    image {
                        setImage(Utils.assetManager.getAsyncAtlasRegionDrawable(
                                "2x_modification"))
                        // With the origin at the bottom-left corner, both the -22.5° tilt and the
                        // scale pulse pivot there instead of at the image centre.
                        setOrigin(0f, 0f)
                        rotation = -22.5f
                        // The 2x badge is visible only while isGoldRush, read through bind(this),
                        // is true.
                        isVisible = gameModel.isGoldRush.bind(this)

                        val imageCss = Pools.obtain(CssMedia::class.java)
                        imageCss.mobile {
                            // Size and offsets are pixel values against a 1080 px reference. The
                            // negative left margin of -20 pulls the badge left, and the bottom
                            // margin of 65 lifts it above the label.
                            width = PixelProperty(76.44f).relativeTo(PixelProperty(1080f))
                            height = PixelProperty(42.12f).relativeTo(PixelProperty(1080f))
                            marginLeft = PixelProperty(-20f).relativeTo(PixelProperty(1080f))
                            marginBottom = PixelProperty(65f).relativeTo(PixelProperty(1080f))
                        }
                        cssMedia.setMedia(imageCss)
                        cssMedia.calculateProperty()
                        Pools.free(imageCss)

                        // Each cycle eases the scale to 1.1 over 2 s and then to 0.9 over 2 s with
                        // sine interpolation. One full swing takes 4 s and repeats for as long as
                        // the actor keeps its actions.
                        addAction(Actions.forever(Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 2f, Interpolation.sine),
                                Actions.scaleTo(0.9f, 0.9f, 2f, Interpolation.sine)
                        )))
                    }
                }

                span {
                    name = "infoTable_Down_perSecondContainer"
                    setGridBackground()
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        width = PercentageProperty(
                                30f,
                                PercentageProperty.Direction.WIDTH
                        )
                        height = FitProperty()
                        align = Align.center
                        marginLeft = FitProperty()
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    label {
                        // Unlike the per-click label, this one sets its name before its style is
                        // applied. Its fallback path is the same empty pooled CssMedia.
                        name = "infoTable_perSecond"
                        val perSecondLabel = InfoTableCss.perSecondLabel
                        if (perSecondLabel != null) {
                            cssMedia.setMedia(perSecondLabel)
                            cssMedia.calculateProperty()
                        } else {
                            val labelCss = Pools.obtain(CssMedia::class.java)
                            cssMedia.setMedia(labelCss)
                            cssMedia.calculateProperty()
                            Pools.free(labelCss)
                        }
                        setAlignment(Align.right)

                        // The label text is the pretty-printed pps followed by " / s", read
                        // through bind(this) on this label.
                        appendText(ToiletPaperAmountUtil
                                .convertToPrettyString(gameModel.pps.bind(this)) +
                                " / s"
                        )
                    }

                    image {
                        setImage(Utils.assetManager.getAsyncAtlasRegionDrawable(
                                "10x_modification"))
                        // This badge has the same origin, tilt, size and pulse as the 2x badge.
                        // Only its image and its visibility rule differ.
                        setOrigin(0f, 0f)
                        rotation = -22.5f
                        // hidden while nothing is produced per second
                        val string = gameModel.pps.bind(this).toString()
                        // Visibility is decided on the string form of pps with contentEquals. The
                        // badge hides only when that text is exactly "0".
                        isVisible = !string.contentEquals("0")

                        val imageCss = Pools.obtain(CssMedia::class.java)
                        imageCss.mobile {
                            width = PixelProperty(76.44f).relativeTo(PixelProperty(1080f))
                            height = PixelProperty(42.12f).relativeTo(PixelProperty(1080f))
                            marginLeft = PixelProperty(-20f).relativeTo(PixelProperty(1080f))
                            marginBottom = PixelProperty(65f).relativeTo(PixelProperty(1080f))
                        }
                        cssMedia.setMedia(imageCss)
                        cssMedia.calculateProperty()
                        Pools.free(imageCss)

                        // This pulse runs forever even while the badge is hidden, because
                        // isVisible does not stop the actions.
                        addAction(Actions.forever(Actions.sequence(
                                Actions.scaleTo(1.1f, 1.1f, 2f, Interpolation.sine),
                                Actions.scaleTo(0.9f, 0.9f, 2f, Interpolation.sine)
                        )))
                    }
                }
            }

            +InfoTableGoldenComponent
        }
    }
}

/**
 * Every actor in the document with this name is picked up by moneyAnimationScript, whichever
 * component created it.
 */
const val INFO_TABLE_MONEY_NAME = "infoTable_Money"

/**
 * Holds the labels found at the last run of moneyAnimationScript; each pulse runs it first.
 */
private val moneyLabels = ArrayList<Actor>()

// Collects every money label currently in the document so the animations can reach them.
val moneyAnimationScript: () -> Boolean = {
    moneyLabels.clear()
    moneyLabels.addAll(document.getAllActorsByName(INFO_TABLE_MONEY_NAME))
}

/**
 * The label list is rebuilt before every pulse, so labels added to or removed from the document
 * since the last call are handled. An actor already running 3 or more actions is skipped. For
 * example, one with 2 actions gets a green pulse as its third, and the next call before any of
 * them finishes skips it.
 */
fun doMoneyAddedAnimation() {
    moneyAnimationScript()
    for (actor in moneyLabels) {
        // Labels already running several actions get no further animation.
        if (actor.actions.size < 3) {
            actor.addAction(getMoneyAnimation(Color.GREEN))
        }
    }
}

/**
 * This works the same way as the added animation, but tints red. Both share the limit of fewer
 * than 3 running actions, so mixed gains and losses count against the same cap.
 */
fun doMoneyRemovedAnimation() {
    moneyAnimationScript()
    for (actor in moneyLabels) {
        if (actor.actions.size < 3) {
            actor.addAction(getMoneyAnimation(Color.RED))
        }
    }
}

// Briefly enlarges and tints the label, then returns it to its size and to white.
private fun getMoneyAnimation(color: Color): Action {
    // Smooth interpolation is used for both halves of the pulse, so each half starts and ends
    // slowly.
    val interpolation = Interpolation.smooth
    // The scale step drives both the growth and the shift. The actor grows by 0.15 and moves by -5
    // × 0.15 = -0.75 units on each axis, then reverses both moves.
    val scale = 0.15f
    // Each half of the pulse lasts 0.08 s, so the whole pulse takes 0.16 s.
    val duration = 0.08f
    // The second half always fades to white and not to whatever colour the actor had before. A
    // label that was tinted some other colour ends the pulse white.
    return Actions.sequence(
        Actions.parallel(
            Actions.moveBy(-5 * scale, -5 * scale, duration, interpolation),
            Actions.scaleBy(scale, scale, duration, interpolation),
            Actions.color(color, duration, interpolation)
        ),
        Actions.parallel(
            Actions.moveBy(5 * scale, 5 * scale, duration, interpolation),
            Actions.scaleBy(-scale, -scale, duration, interpolation),
            Actions.color(Color.WHITE, duration, interpolation)
        )
    )
}

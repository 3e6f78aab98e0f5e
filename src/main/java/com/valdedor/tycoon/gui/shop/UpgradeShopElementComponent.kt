/*
 * Shows one upgrade in the tycoon shop as a reactive scene2d element whose background, icon and
 * information area depend on the upgrade's access status. Each render method returns a builder
 * lambda that reads the access status, the tower defence mode and the debug flag through
 * bind(this) on the element being built. An unlocked upgrade gets an information box whose buy
 * action dispatches a shop event. The upgrade that unlocks next gets a clickable unlock button
 * that starts its matching level. In debug edit mode, icons are drawn unlocked and an extra button
 * opens the level editor for the matching level.
 */
package com.valdedor.tycoon.gui.shop

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.valdedor.Events
import com.valdedor.TPT
import com.valdedor.TPTModel
import com.valdedor.defence.gui.EditDefenceScreenComponent
import com.valdedor.defence.model.TowerDefenceMode
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.defence.systems.level.LevelSystem
import com.valdedor.defence.tilemap.TileMapModel
import com.valdedor.defence.tilemap.TiledMapSystem
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.shared.tptresponsedata.data.gamedata.AccessStatus
import com.valdedor.tycoon.gui.shop.icon.TycoonShopIconBackgroundComponent
import com.valdedor.tycoon.gui.shop.infobox.TycoonShopUpgradeInformationBox
import com.valdedor.tycoon.model.UpgradeModel
import com.valdedor.utils.gui.TycoonTextButton
import com.valdedor.utils.listener.ClickedListener

/**
 * A shop element component which represents an [UpgradeModel]
 * @param upgradeModel The model which is represented by this element
 * @see UpgradeModel
 */
class UpgradeShopElementComponent(val upgradeModel: UpgradeModel) : TycoonShopElementComponent() {

    /**
     * Only the NEXT_UNLOCKING status changes the body; for every other status the background is
     * left as the base element sets it.
     */
    override fun renderBody(): Div.() -> Unit {
        return {
            if (upgradeModel.accessStatus.bind(this) == AccessStatus.NEXT_UNLOCKING)
                setBackground("unlock_backgrond")
            AccessStatus.UNLOCKED
        }
    }

    override fun renderIcon(): RXElementConsumer.() -> Unit {
        return {
            // Declared var so that the debug edit mode check below can replace the real status for
            // this render only.
            var accessStatusModel = upgradeModel.accessStatus.bind(this)
            // In debug edit mode every icon is shown as unlocked
            if (TPTModel.defenceModel.towerDefenceMode.bind(this) == TowerDefenceMode.Edit && DebugSystem.isDebug().bind(this))
                accessStatusModel = AccessStatus.UNLOCKED

            // Both branches include the same upgrade type icon and differ only in the gray flag,
            // so every status other than UNLOCKED, NEXT_UNLOCKING included, shows a gray icon.
            include(TycoonShopIconBackgroundComponent()) {
                if (accessStatusModel == AccessStatus.UNLOCKED) {
                    val icon = upgradeModel.upgradeType.icon
                    icon.isGray().set(false)
                    include(icon)
                } else {
                    val icon = upgradeModel.upgradeType.icon
                    icon.isGray().set(true)
                    include(icon)
                }
            }
        }
    }

    override fun renderInformationBox(): RXElementConsumer.() -> Unit {
        return {
            // An unlocked upgrade shows the information box, and its click listener buys exactly
            // one unit through executeBuy(1).
            if (upgradeModel.accessStatus.bind(this) == AccessStatus.UNLOCKED) {
                +(TycoonShopUpgradeInformationBox(upgradeModel, ClickedListener { executeBuy(1) }))
            } else if (upgradeModel.accessStatus.bind(this) == AccessStatus.NEXT_UNLOCKING) {
                div {
                    // A pooled CssMedia is obtained, filled, handed to setMedia and applied with
                    // calculateProperty before Pools.free returns it to the pool. Freeing it
                    // earlier would hand the object out for reuse while it is still being applied.
                    // The outer div fits its content and aligns it to the centre and right, using
                    // the bitwise combination of both Align flags.
                    val pooledCss = Pools.obtain(CssMedia::class.java)
                    pooledCss.mobile {
                        height = FitProperty()
                        width = FitProperty()
                        align = Align.center or Align.right
                    }
                    cssMedia.setMedia(pooledCss)
                    cssMedia.calculateProperty()
                    Pools.free(pooledCss)

                    div {
                        touchable = Touchable.enabled
                        val pooledCss = Pools.obtain(CssMedia::class.java)
                        pooledCss.mobile {
                            width = FitProperty()
                            height = FitProperty()
                            marginRight = PercentageProperty(3f, PercentageProperty.Direction.WIDTH)
                            // The percentage is built with WIDTH and then switched to HEIGHT, so
                            // both vertical margins are measured against height rather than width.
                            // The right margin stays width-based.
                            marginTop = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                                direction = PercentageProperty.Direction.HEIGHT
                            }
                            marginBottom = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                                direction = PercentageProperty.Direction.HEIGHT
                            }
                        }
                        cssMedia.setMedia(pooledCss)
                        cssMedia.calculateProperty()
                        Pools.free(pooledCss)

                        // A click starts the level tied to this upgrade type and passes the
                        // upgrade type along with it. If there is no matching level, only a debug
                        // log entry tagged with the div's class name is written.
                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent, x: Float, y: Float) {
                                val matchingLevel = upgradeModel.upgradeType.matchingLevel
                                if (matchingLevel != null) {
                                    LevelSystem.beginLevel(matchingLevel, upgradeModel.upgradeType)
                                } else {
                                    Gdx.app.debug(this@div.javaClass.simpleName, "no matching level found!")
                                }
                            }
                        })

                        // The label shows the text for code general.unlock in white. Its side
                        // margins are 7 percent of width, its top margin is 10 percent of height
                        // and its bottom margin is 20 percent of height.
                        label {
                            appendCode("general.unlock")
                            color = Color.WHITE
                            val pooledCss = Pools.obtain(CssMedia::class.java)
                            pooledCss.mobile {
                                width = FitProperty()
                                height = FitProperty()
                                fontSize = FitProperty()
                                marginTop = PercentageProperty(10f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                                marginBottom = PercentageProperty(20f, PercentageProperty.Direction.WIDTH).apply {
                                    direction = PercentageProperty.Direction.HEIGHT
                                }
                                marginRight = PercentageProperty(7f, PercentageProperty.Direction.WIDTH)
                                marginLeft = PercentageProperty(7f, PercentageProperty.Direction.WIDTH)
                            }
                            cssMedia.setMedia(pooledCss)
                            cssMedia.calculateProperty()
                            Pools.free(pooledCss)
                        }
                        // The difficulty display is added only when a matching level exists, so a
                        // button without a level shows just the label.
                        val matchingLevel = upgradeModel.upgradeType.matchingLevel
                        if (matchingLevel != null) {
                            include(DifficultyDisplayComponent(matchingLevel))
                        }
                    }

                }
            }
            // Shown for any access status, but only while debug is on and the defence mode is
            // Edit.
            if (TPTModel.defenceModel.towerDefenceMode.bind(this) == TowerDefenceMode.Edit && DebugSystem.isDebug().bind(this)) {
                val matchingLevel = upgradeModel.upgradeType.matchingLevel
                if (matchingLevel != null) {
                    include(TycoonTextButton(
                            code = "lvl ${matchingLevel.ordinal + 1}",
                            cssMedia = CssMedia {
                                mobile {
                                    display = CssProperties.Display.Fixed
                                    width = PixelProperty(90f)
                                    height = PixelProperty(50f)
                                }
                            },
                            onClickListener = ClickedListener {
                                if (matchingLevel != null) {
                                    // Replaces the current screen component with the defence
                                    // editor for this level. If loadMap returns null, an empty
                                    // TileMapModel is edited instead.
                                    TPT.rxScreen.component = EditDefenceScreenComponent(
                                            TPTModel.defenceModel,
                                            LevelModel(matchingLevel, TiledMapSystem.loadMap(matchingLevel)
                                                    ?: TileMapModel()))
                                } else Gdx.app.debug(this.javaClass.simpleName, "No Matching level found maybe you need to add more levels to the enum?")
                            }))
                }
            }
        }
    }

    override fun executeBuy(times: Int) {
        // Only dispatches the upgrade and the count. Whatever handles TYCOON_SHOP_UPGRADE_CLICKED
        // performs the purchase itself.
        Events.TYCOON_SHOP_UPGRADE_CLICKED.dispatch(upgradeModel, times)
    }

    /**
     * Every call returns true, so no upgrade reports a limit on further purchases here.
     */
    override fun canByMoreTimes(): Boolean {
        return true
    }

}

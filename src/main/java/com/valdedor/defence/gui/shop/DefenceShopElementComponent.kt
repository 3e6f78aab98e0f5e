/*
 * Builds one shop entry for a defence type: a span with a background, the type's icon and a small
 * box showing its space cost. The entry is white and clickable only when the level's available
 * maximum space, minus the used space, covers the type's space. Clicking it stores the type in the
 * model's selected shop element. Otherwise the entry is grey and gets no click listener. Both
 * space values are read through bind(this) while rendering.
 */
package com.valdedor.defence.gui.shop

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools
import com.valdedor.defence.gui.buildings.DefenceShopType
import com.valdedor.defence.model.TowerDefenceModel
import com.valdedor.defence.systems.level.LevelModel
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.css.numbers.PercentageProperty
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.scene2d_rx.ui.rx.elements.label
import com.valdedor.scene2d_rx.ui.rx.elements.span
import ktx.actors.KtxInputListener

class DefenceShopElementComponent(val towerDefenceModel: TowerDefenceModel, val levelModel: LevelModel, val type: DefenceShopType) : RXComponent() {
    override fun RXElementConsumer.render() {
        span {
            this.name = "defence_shop_element_table"
            this.touchable = Touchable.enabled
            this.setBackground("defenceshop_background")

            // Only selectable while enough space is left
            if (levelModel.currentAvailableMaxSpace.bind(this) - levelModel.usedSpace.bind(this) >= type.space) {
                // Example: a maximum space of 10 with 7 used leaves 3 free, so a type needing 3
                // gets this listener, while one needing 4 stays grey.
                this.addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        towerDefenceModel.selectedDefenceShopElement.set(type)
                    }
                })
                this.color = Color.WHITE
            } else {
                this.color = Color.GRAY
            }

            // This listener is added in both branches. Returning true from touchDown marks the
            // touch as handled, so this span receives the matching touchUp and the stage reports
            // the touch as consumed, even for a grey entry.
            this.addListener(object : KtxInputListener() {
                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    return true
                }

                override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                }
            })

            +type.icon
            div {
                setBackground("defenceshop_space_background")

                // The CssMedia comes from a libGDX pool and goes back to it only after setMedia
                // and calculateProperty have used it.
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    this.display = CssProperties.Display.Fixed

                    // 35% of height
                    this.height = PercentageProperty(35, PercentageProperty.Direction.WIDTH).also {
                        it.direction = PercentageProperty.Direction.HEIGHT
                    }

                    // Width as large as height
                    this.width = AspectRatioProperty(1f)

                    // Margin
                    this.marginRight = FitProperty()
                    this.marginTop = FitProperty()
                }
                this.cssMedia.setMedia(pooledCss)
                this.cssMedia.calculateProperty()
                Pools.free(pooledCss)

                label {
                    this.name = "defence_shop_cost_label"
                    // Shows the raw space number, for example "3" for a type that needs 3 space.
                    this.appendText(type.space.toString())
                }
            }
        }
    }

}

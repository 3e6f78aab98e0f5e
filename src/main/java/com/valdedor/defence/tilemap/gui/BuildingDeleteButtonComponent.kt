/*
 * Shows a delete button above the selected building, but only when the defence model is in Edit
 * mode and a building is selected; both values are read through bind on the consumer. Touch
 * listeners swap the background between the up and down images. A click clears the selection and
 * then removes the building. Layout goes through a pooled CssMedia: fixed display, a square width
 * scaled from 100 against 1080, and margins taken from the building's transform.
 */
package com.valdedor.defence.tilemap.gui

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools
import com.valdedor.TPTModel
import com.valdedor.defence.model.TowerDefenceMode
import com.valdedor.global.systems.TransformComponent
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.global.systems.network.GameDataUploadSystem
import com.valdedor.scene2d_rx.ui.css.AspectRatioProperty
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.PixelProperty
import com.valdedor.scene2d_rx.ui.css.relativeTo
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import ktx.actors.KtxInputListener

class BuildingDeleteButtonComponent : RXComponent() {

    override fun RXElementConsumer.render() {
        val towerDefenceMode = TPTModel.defenceModel.towerDefenceMode.bind(this)
        // Returning early renders nothing, so no button exists outside Edit mode.
        if (towerDefenceMode != TowerDefenceMode.Edit) {
            return
        }
        val selectedBuilding = TPTModel.defenceModel.tileMapSelectedBuilding.bind(this)
        if (selectedBuilding == null) {
            return
        }
        div {
            touchable = Touchable.enabled
            setBackground("close_button_up")

            // Returning true from touchDown makes scene2d route later events for this touch to
            // this listener.
            this@div.addListener(object : KtxInputListener() {
                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    setBackground("close_button_down")
                    return true
                }
            })
            // This listener must also claim touchDown by returning true; without it, touchUp would
            // never arrive and the pressed image would stay.
            this@div.addListener(object : KtxInputListener() {
                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    return true
                }

                override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                    setBackground("close_button_up")
                }
            })
            this@div.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    // The selection is cleared before remove() runs, which is called inside the
                    // GameDataUploadSystem scope.
                    TPTModel.defenceModel.tileMapSelectedBuilding.set(null)
                    with(GameDataUploadSystem) { selectedBuilding.remove() }
                }
            })

            // The pooled object is filled, applied and calculated, and only then returned to the
            // pool.
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                display = CssProperties.Display.Fixed

                // This is 100 pixels expressed relative to 1080, and the height follows at an
                // aspect ratio of 1.
                val buildButtonSize = PixelProperty(100).relativeTo(PixelProperty(1080))
                width = buildButtonSize
                height = AspectRatioProperty(1.0f)

                // Inside the DebugSystem scope, selectedBuilding can be indexed by
                // TransformComponent.
                val transformComponent = with(DebugSystem) {
                    selectedBuilding[TransformComponent]
                }

                // Place the button just above the selected building
                val bt = transformComponent.y + 50

                // For example, a building at y = 200 gives a bottom margin of 250, and its x is
                // used unchanged as the left margin.
                marginBottom = PixelProperty(bt)
                marginLeft = PixelProperty(transformComponent.x)
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }
}

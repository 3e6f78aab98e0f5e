/*
 * Builds libGDX scene2d styles and labels from shared assets. The object's initializer registers
 * default text button, image button, label and text field styles in Utils.defaultSkin. The getter
 * functions build a fresh style object on every call and register nothing. Drawables come from
 * Utils.assetManager by atlas region name, and fonts come from Utils.fontSizeHandler by size.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.ui.TextField
import com.valdedor.utils.Utils

object DefaultUI {

    /**
     * Runs once, on first access to DefaultUI, so the skin holds these entries only after some
     * member of the object has been touched. Skin.add keys entries by name and type, so the four
     * "default" entries do not replace each other.
     */
    init {
        // register the default styles in the shared skin
        Utils.assetManager.apply {
            Utils.defaultSkin.add("default", getTextButtonStyle())
            // Uses the same regions as getImageButtonStyle, built inline rather than by calling
            // it.
            Utils.defaultSkin.add("default", ImageButton.ImageButtonStyle().apply {
                checked = getAsyncAtlasRegionDrawable("settings_on_button")
                up = getAsyncAtlasRegionDrawable("settings_off_button")
            })
            Utils.defaultSkin.add("default", getLabelStyle())
            // Uses a size-30 font, while getTextFieldStyle uses 100, so the skin default and that
            // function's result differ.
            Utils.defaultSkin.add("default", TextField.TextFieldStyle().apply {
                background = getAsyncAtlasRegionDrawable("textField")
                font = Utils.fontSizeHandler.getSizedBitmapFont(30)
                fontColor = Color.WHITE
                disabledFontColor = Color.GRAY
                cursor = getAsyncAtlasRegionDrawable("black")
                selection = getAsyncAtlasRegionDrawable("textField_selected")
            })
        }
    }

    /**
     * Returns a new, unregistered style on each call, with a size-100 font.
     */
    fun getTextFieldStyle(): TextField.TextFieldStyle {
        return TextField.TextFieldStyle().apply {
            background = Utils.assetManager.getAsyncAtlasRegionDrawable("textField")
            font = Utils.fontSizeHandler.getSizedBitmapFont(100)
            fontColor = Color.WHITE
            disabledFontColor = Color.GRAY
            cursor = Utils.assetManager.getAsyncAtlasRegionDrawable("black")
            selection = Utils.assetManager.getAsyncAtlasRegionDrawable("textField_selected")
        }
    }

    fun getImageButtonStyle(): ImageButton.ImageButtonStyle = ImageButton.ImageButtonStyle().apply {
        checked = Utils.assetManager.getAsyncAtlasRegionDrawable("settings_on_button")
        up = Utils.assetManager.getAsyncAtlasRegionDrawable("settings_off_button")
    }

    /**
     * With no argument the font size is 30, matching the label style registered in the skin.
     */
    fun getLabelStyle(fontSize: Int = 30): Label.LabelStyle = Label.LabelStyle().apply {
        font = Utils.fontSizeHandler.getSizedBitmapFont(fontSize)
        fontColor = Color.WHITE
    }

    fun getTextButtonStyle(): TextButton.TextButtonStyle = TextButton.TextButtonStyle().apply {
        up = Utils.assetManager.getAsyncAtlasRegionDrawable("offlinemoney_okeybutton_up")
        down = Utils.assetManager.getAsyncAtlasRegionDrawable("offlinemoney_okeybutton_down")
        font = Utils.fontSizeHandler.getSizedBitmapFont(30)
    }

    /**
     * For example, getLabel(40, "Hi") creates a label with its own new size-40 white style.
     */
    fun getLabel(fontSize: Int = 30, text: String = ""): Label = Label(text, getLabelStyle(fontSize))

    /**
     * Builds the same white style as getLabelStyle, but fontSize has no default here and the
     * result is a ShadowLabel.
     */
    fun getShadowLabel(fontSize: Int, text: String = ""): ShadowLabel {
        val labelStyle = Label.LabelStyle().apply {
            font = Utils.fontSizeHandler.getSizedBitmapFont(fontSize)
            fontColor = Color.WHITE
        }
        return ShadowLabel(text, labelStyle)
    }

}

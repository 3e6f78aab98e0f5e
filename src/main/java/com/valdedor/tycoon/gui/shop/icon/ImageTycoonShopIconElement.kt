/*
 * Shows one drawable as a shop icon that fits its container and turns black while isGray is true.
 * The secondary constructor loads the drawable by texture name through the asset manager.
 */
package com.valdedor.tycoon.gui.shop.icon

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.numbers.FitProperty
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.image
import com.valdedor.utils.Utils

class ImageTycoonShopIconElement(val drawable: Drawable) : IconRXComponent() {

    constructor(textureName: String) : this(Utils.assetManager.getAsyncAtlasRegionDrawable(textureName))

    override fun RXElementConsumer.render() {
        image {
            // Unlike the animated icon, which turns gray, this one turns black when isGray is
            // true.
            setColor(if (isGray.bind(this)) Color.BLACK else Color.WHITE)
            setImage(this@ImageTycoonShopIconElement.drawable)
            val pooledCss = Pools.obtain(CssMedia::class.java)
            pooledCss.mobile {
                width = FitProperty()
                height = FitProperty()
            }
            cssMedia.setMedia(pooledCss)
            cssMedia.calculateProperty()
            Pools.free(pooledCss)
        }
    }
}

@file:JvmName("CssInterfaceKt")

package com.valdedor.scene2d_rx.ui.css

import com.badlogic.gdx.utils.Pools

/**
 * If [css] argument param is defined
 *      calls [init] on it and sets it as media of [this].
 * If [css] argument param is not defined
 *      obtains pooled css media, calls [init], applies it for [this] and frees it back to the pool.
 */
fun CssInterface.setCss(css: CssMedia? = null, init: CssMedia.() -> Unit = {}): CssInterface {
    css?.also {
        it.init()
        cssMedia.setMedia(it)
        cssMedia.calculateProperty()
    } ?: run {
        val css = Pools.obtain(CssMedia::class.java)
        css.init()
        cssMedia.setMedia(css)
        cssMedia.calculateProperty()
        // The pooled media goes back to the pool right after calculation, so the element media
        // must not keep a reference to it. A caller-supplied css is never freed.
        Pools.free(css)
    }
    return this
}

/**
 * Same as setCss, but goes through overrideMedia.
 */
fun CssInterface.overrideCss(css: CssMedia? = null, init: CssMedia.() -> Unit = {}): CssInterface {
    css?.also {
        it.init()
        cssMedia.overrideMedia(it)
        cssMedia.calculateProperty()
    } ?: run {
        val css = Pools.obtain(CssMedia::class.java)
        css.init()
        cssMedia.overrideMedia(css)
        cssMedia.calculateProperty()
        Pools.free(css)
    }
    return this
}

/*
 * Defines the application's single Stage, using a ScreenViewport and RXOptions.batch, with a
 * non-transforming Div as its root. The root's init block gives it a fixed mobile CSS size of 100
 * viewport width by 100 viewport height, then adds the current component. Because component is
 * read only inside that block, setting it has no visible effect until the block runs again.
 * layoutRoot validates the tree's CSS, and compileAllTextCodes translates language-code actors
 * under the root's first child.
 */
package com.valdedor.scene2d_rx.ui

import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.ScreenViewport
import com.valdedor.scene2d_rx.ui.css.CssValidator
import com.valdedor.scene2d_rx.ui.css.CssMedia
import com.valdedor.scene2d_rx.ui.css.CssProperties
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportHeightProperty
import com.valdedor.scene2d_rx.ui.css.numbers.ViewportWidthProperty
import com.valdedor.scene2d_rx.ui.options.RXOptions
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.LanguageCodeActor
import com.valdedor.utils.DefaultLanguageCodeTranslator
import com.valdedor.utils.LanguageCodeTranslator
import com.valdedor.utils.forEachChildren
import com.badlogic.gdx.utils.Pools

object RXStage : Stage(ScreenViewport(), RXOptions.batch) {

    /**
     * Read only inside the root's init block; when it is null, the root gets no child.
     */
    internal var component: RXComponent? = null

    var globalLanguageCodeTranslator: LanguageCodeTranslator = DefaultLanguageCodeTranslator
        internal set

    init {
        root = Div().apply {
            name = "root"
            init = {
                isTransform = false
                name = "root"
                // the root always fills the whole viewport
                val pooledCss = Pools.obtain(CssMedia::class.java)
                pooledCss.mobile {
                    display = CssProperties.Display.Fixed
                    width = ViewportWidthProperty(100f)
                    height = ViewportHeightProperty(100f)
                }
                cssMedia.setMedia(pooledCss)
                cssMedia.calculateProperty()
                Pools.free(pooledCss)
                RXStage.component?.let { component ->
                    +component
                }
            }
            isTransform = false
        }
    }

    /**
     * Casts root to Div, so it throws ClassCastException if root has been replaced with another
     * type.
     */
    fun reInitRoot() {
        (root as Div).reInit()
    }

    fun layoutRoot() {
        (root as Div).run {
            // Clears CssValidator before validating the whole tree from the root.
            CssValidator.clear()
            CssValidator.validateTree(this@run)
        }
    }

    /**
     * Compiles only the root's first child and the actors that forEachChildren visits beneath it.
     * Nothing happens when the root has no children or its first child isn't a Group.
     */
    fun compileAllTextCodes(languageCodeTranslator: LanguageCodeTranslator = globalLanguageCodeTranslator) {
        val children = root.children
        if (!children.isEmpty) {
            val rxRoot = children[0]
            if (rxRoot is Group) {
                rxRoot.forEachChildren {
                    if (it is LanguageCodeActor) {
                        it.compileTextCode(languageCodeTranslator)
                    }
                }
            }
        }
    }
}

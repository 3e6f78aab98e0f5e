/*
 * A singleton factory whose create methods each build a new element with a constructor call. Its
 * init block separately registers libGDX pools for labels, divs and spans. Those pools exist from
 * the first time the object is used, and callers reach them through obtain and free. Both calls go
 * through Pools, which looks up the pool registered for the object's class. The create methods
 * never use these pools.
 */
package com.valdedor.scene2d_rx.ui.rx

import com.badlogic.gdx.utils.Pool
import com.badlogic.gdx.utils.Pools
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.scene2d_rx.ui.rx.elements.RXAutoCloseTable
import com.valdedor.scene2d_rx.ui.rx.elements.RXButton
import com.valdedor.scene2d_rx.ui.rx.elements.RXImage
import com.valdedor.scene2d_rx.ui.rx.elements.RXLabel
import com.valdedor.scene2d_rx.ui.rx.elements.RXMaskImage
import com.valdedor.scene2d_rx.ui.rx.elements.RXStack
import com.valdedor.scene2d_rx.ui.rx.elements.RXTextField
import com.valdedor.scene2d_rx.ui.rx.elements.Span
import com.valdedor.scene2d_rx.ui.rx.elements.scrollpane.RXScrollPane
import com.valdedor.utils.Utils

object RXElementPoolFactory : RXElementFactory {
    init {
        // Starts with room for 20 labels and keeps at most 250 freed ones; a label freed beyond
        // that limit is not kept.
        Pools.set(RXLabel::class.java, object : Pool<RXLabel>(20, 250) {
            override fun newObject(): RXLabel {
                return RXLabel(Utils.fontSizeHandler)
            }
        })

        // Divs and spans get a larger pool: room for 100 at the start, at most 750 kept.
        Pools.set(Div::class.java, object : Pool<Div>(100, 750) {
            override fun newObject(): Div {
                return Div()
            }
        })

        Pools.set(Span::class.java, object : Pool<Span>(100, 750) {
            override fun newObject(): Span {
                return Span()
            }
        })
    }

    /**
     * A class with no pool registered here gets one that Pools creates on demand.
     */
    fun <T> obtain(any: Class<T>): T {
        return Pools.obtain(any)
    }

    /**
     * Pools.free resets a Poolable object before putting it back into its class's pool.
     */
    fun free(any: Any) {
        Pools.free(any)
    }

    override fun createStack(): RXStack {
        return RXStack()
    }

    override fun createAutoCloseTable(): RXAutoCloseTable {
        return RXAutoCloseTable()
    }

    /**
     * Builds a new label on every call, unlike obtain(RXLabel::class.java), which reuses one from
     * the pool.
     */
    override fun createLabel(): RXLabel {
        return RXLabel(Utils.fontSizeHandler)
    }

    override fun createTextField(): RXTextField {
        return RXTextField()
    }

    override fun createScrollPane(): RXScrollPane {
        return RXScrollPane()
    }

    override fun createImage(): RXImage {
        return RXImage()
    }

    override fun createMaskImage(): RXMaskImage {
        return RXMaskImage()
    }

    override fun createDiv(): Div {
        return Div()
    }

    override fun createButton(): RXButton {
        return RXButton()
    }

    override fun createSpan(): Span {
        return Span()
    }
}

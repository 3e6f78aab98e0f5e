/*
 * Holds one shared script engine found by the kts extension; open throws a NullPointerException
 * when none is registered, and close only drops the reference.
 */
package com.valdedor.scene2d_rx.ui

import com.valdedor.scene2d_rx.ui.css.Css

import java.io.Closeable

import javax.script.ScriptEngine
import javax.script.ScriptEngineManager

object UIKotlinScriptParser : Closeable {


    var scriptEngine: ScriptEngine? = null

    val css = arrayListOf<Css>()

    @Synchronized
    fun open() {
        val engineManager = ScriptEngineManager()
        scriptEngine = engineManager.getEngineByExtension("kts")!!
    }

    override fun close() {
        scriptEngine = null
    }
}

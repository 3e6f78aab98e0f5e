/*
 * Returns a fixed list of five class references: the message slide actor and four debug
 * extensions.
 */
package com.valdedor.generated

import com.valdedor.global.gui.MessageSlideActor
import com.valdedor.global.systems.debug.extensions.DebugExtensionMapEditor
import com.valdedor.global.systems.debug.extensions.DebugExtensionMetrics
import com.valdedor.global.systems.debug.extensions.DebugExtensionMoney
import com.valdedor.global.systems.debug.extensions.DebugExtensionNetwork
import kotlin.reflect.KClass

object AllClassesInProject {
    fun getProjectClasses(): List<KClass<out Any>> {
        // Each call builds a new mutable list, so a caller may change its copy without affecting
        // later calls.
        return mutableListOf<KClass<out Any>>().apply {
            add(MessageSlideActor::class)
            add(DebugExtensionMapEditor::class)
            add(DebugExtensionMetrics::class)
            add(DebugExtensionMoney::class)
            add(DebugExtensionNetwork::class)
        }
    }
}

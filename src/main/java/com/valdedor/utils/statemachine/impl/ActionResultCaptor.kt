/*
 * Records an action's outcome in two flags: success starts true, and failAndExit also sets
 * andExit.
 */
package com.valdedor.utils.statemachine.impl

import com.valdedor.utils.statemachine.ActionResult

internal class ActionResultCaptor: ActionResult {
    var success: Boolean = true

    var andExit: Boolean = false

    override fun fail() {
        success = false
    }

    override fun failAndExit() {
        fail()
        andExit = true
    }
}

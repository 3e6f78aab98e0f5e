/*
 * Fires the SAVE event on every fixed 60-second Fleks step, and doAutosave lets other code trigger
 * the same save at once.
 */
package com.valdedor.loading.systems

import com.valdedor.Events
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad

@AutoLoad
object AutosaveSystem : IntervalSystem(interval = Fixed(60f)) {

    override fun onTick() {
        doAutosave()
    }

    fun doAutosave() {
        Events.SAVE.dispatch()
    }
}

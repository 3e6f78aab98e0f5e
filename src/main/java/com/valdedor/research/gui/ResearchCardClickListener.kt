/*
 * Lets a debug session set a research card type's upgrade count by hand: when the debug flag is
 * on, a click opens a Swing input dialog and passes the typed number to the card type's set.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.valdedor.global.systems.debug.DebugSystem
import com.valdedor.research.model.ResearchCardType
import com.valdedor.scene2d_rx.ui.rx.elements.Div

import javax.swing.JOptionPane

class ResearchCardClickListener(
    private val actor: Actor,
    private val cardType: ResearchCardType,
) : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // The cast throws ClassCastException if the actor is not a Div.
        val div = actor as Div

        if (DebugSystem.isDebug.get()) {
            JOptionPane.showInputDialog(
                "Anzahl an Upgrades für: " + cardType.name
            )?.let {
                // Cancelling the dialog gives null, so nothing is set; input such as 12a fails
                // toLong and is only printed.
                try {
                    cardType.set(it.toLong())
                } catch (ex: NumberFormatException) {
                    println("number $it canot be passed into a long")
                }
            }
        }
    }
}

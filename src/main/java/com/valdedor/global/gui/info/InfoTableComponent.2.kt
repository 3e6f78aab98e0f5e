package com.valdedor.global.gui.info

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.valdedor.scene2d_rx.ui.document

/**
 * The money labels in the document must use exactly this name, because moneyAnimationScript finds
 * them by it.
 */
const val INFO_TABLE_MONEY_NAME = "infoTable_Money"

/**
 * Holds only the labels found at the last run of moneyAnimationScript, so new labels are not
 * animated until it runs again.
 */
private val moneyLabels = ArrayList<Actor>()

// Collects every money label currently in the document so the animations can reach them.
val moneyAnimationScript: () -> Boolean = {
    moneyLabels.clear()
    moneyLabels.addAll(document.getAllActorsByName(INFO_TABLE_MONEY_NAME))
}

/**
 * Adds the green pulse to each gathered money label.
 */
fun doMoneyAddedAnimation() {
    for (actor in moneyLabels) {
        // Labels already running several actions get no further animation.
        if (actor.actions.size < 3) {
            actor.addAction(getMoneyAnimation(Color.GREEN))
        }
    }
}

/**
 * Adds the red pulse to each gathered money label.
 */
fun doMoneyRemovedAnimation() {
    for (actor in moneyLabels) {
        if (actor.actions.size < 3) {
            actor.addAction(getMoneyAnimation(Color.RED))
        }
    }
}

// Briefly enlarges and tints the label, then returns it to its size and to white.
private fun getMoneyAnimation(color: Color): Action {
    val interpolation = Interpolation.smooth
    val scale = 0.15f
    val duration = 0.08f
    // Each half lasts 0.08s, so 0.16s in all. The label moves by -0.75 while its scale grows by
    // 0.15, and the second half undoes both.
    return Actions.sequence(
        Actions.parallel(
            Actions.moveBy(-5 * scale, -5 * scale, duration, interpolation),
            Actions.scaleBy(scale, scale, duration, interpolation),
            Actions.color(color, duration, interpolation)
        ),
        Actions.parallel(
            Actions.moveBy(5 * scale, 5 * scale, duration, interpolation),
            Actions.scaleBy(-scale, -scale, duration, interpolation),
            Actions.color(Color.WHITE, duration, interpolation)
        )
    )
}

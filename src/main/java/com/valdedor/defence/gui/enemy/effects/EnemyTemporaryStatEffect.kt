/*
 * Counts elapsed time toward a fixed duration and is done once that duration is reached;
 * subclasses supply only apply.
 */
package com.valdedor.defence.gui.enemy.effects

abstract class EnemyTemporaryStatEffect(val duration: Float) : EnemyStatEffect {

    var elapsed = 0f
        private set

    override fun act(delta: Float) {
        elapsed += delta

        // Clamps elapsed to duration, e.g. deltas adding to 2.3 with duration 2 leave 2.
        if (elapsed >= duration) {
            elapsed = duration
        }
    }

    override fun isDone(): Boolean {
        return (elapsed >= duration)
    }
}

/*
 * Pool that creates Confetti on demand and resets each piece as it is freed.
 */
package com.valdedor.global.systems.render.effects.confetti

import com.badlogic.gdx.utils.Pool

// Pool for reusing confetti instances.
class ConfettiPool: Pool<Confetti>() {
    override fun newObject(): Confetti {
        return Confetti()
    }

    override fun free(obj: Confetti) {
        obj.reset()
        super.free(obj)
    }
}

package com.valdedor.global.systems.render.effects.emerald

import com.badlogic.gdx.utils.Pool

// Pool for reusing emerald instances.
class EmeraldPool: Pool<Emerald>() {
    override fun newObject(): Emerald {
        return Emerald()
    }

    override fun free(obj: Emerald) {
        // Reset before pooling so an obtained emerald starts at the origin with fresh drift and no
        // fall speed.
        obj.reset()
        super.free(obj)
    }
}

package com.valdedor.utils.animation

import com.syverix.spriter.Entity
import com.syverix.spriter.Player

/**
 * Adds nothing to Player and is built from a Spriter Entity.
 */
class SpriterPlayer(entity: Entity) : Player(entity)

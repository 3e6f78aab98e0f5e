/*
 * Spriter Player subclass that adds no behaviour of its own.
 */
package com.valdedor.utils.animation

import com.brashmonkey.spriter.Entity
import com.brashmonkey.spriter.Player

class SpriterPlayer(entity: Entity) : Player(entity)

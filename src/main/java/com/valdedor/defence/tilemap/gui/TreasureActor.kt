/*
 * Declares an actor type with no members beyond what RXActor provides.
 */
package com.valdedor.defence.tilemap.gui

import com.valdedor.scene2d_rx.ui.rx.elements.RXActor

class TreasureActor : RXActor()

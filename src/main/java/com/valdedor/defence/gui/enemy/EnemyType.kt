/*
 * Maps each enemy kind to a factory lambda that builds a new element on each call.
 */
package com.valdedor.defence.gui.enemy

enum class EnemyType(val createElementFunction: () -> EnemyElement) {
    Robber({ RobberEnemyElement() }),
    GetAwayVehicle({ RobberGetAwayVehicleEnemyElement() }),
    Leader({ RobberLeaderEnemyElement() }),
    Drummer({ DrummerEnemyElement() }),
    Mummy({ MummyEnemyElement() });
}

package com.valdedor.utils.statemachine

/**
 * A state of a [Graph]. [State]s should be nested [kotlin.enums] or objects using this Interface.
 */
interface State

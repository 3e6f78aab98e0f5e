package com.valdedor.utils.statemachine

/**
 * Responsible to change the [Node]s and decides which [Edge] to take.
 *
 * [Event]s should be nested [kotlin.enums] for themself using this Interface.
 * They can be an [Error] or can cause the [StateMachine] to idle.
 */
interface Event

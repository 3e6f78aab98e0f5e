package com.valdedor.utils.events

/**
 * Marker type for anything EventHandler can register listeners for and dispatch.
 */
interface Event

package com.valdedor.global.systems.objectserializer

/**
 * Identifies a background particle by name.
 */
data class BackgroundParticleID(
    val particleName: String,
)

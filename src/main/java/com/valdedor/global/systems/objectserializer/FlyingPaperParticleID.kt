package com.valdedor.global.systems.objectserializer

/**
 * Identifies a flying paper particle by name.
 */
data class FlyingPaperParticleID(
    val particleName: String,
)

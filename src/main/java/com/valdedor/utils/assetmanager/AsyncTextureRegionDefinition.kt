package com.valdedor.utils.assetmanager

/**
 * Pairs a region name with the placeholder object to update later.
 */
class AsyncTextureRegionDefinition<T>(val name: String, val region: T)

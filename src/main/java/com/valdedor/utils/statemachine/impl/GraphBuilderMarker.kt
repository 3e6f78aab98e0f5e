package com.valdedor.utils.statemachine.impl

/**
 * For building graphs using builder.
 */
@DslMarker
@InternalApi
annotation class GraphBuilderMarker

/*
 * Marks edge builder DSL scopes so nested lambdas cannot implicitly reach outer receivers with
 * this marker.
 */
package com.valdedor.utils.statemachine.impl

@DslMarker
@InternalApi
annotation class EdgeBuilderMarker

/*
 * DSL marker that scopes implicit receivers inside state builder lambdas.
 */
package com.valdedor.utils.statemachine.impl

@InternalApi
@DslMarker
annotation class StateBuilderMarker

/*
 * Class-only annotation kept at runtime so reflection can read it; builders and DSL markers carry
 * it.
 */
package com.valdedor.utils.statemachine.impl

@Target(AnnotationTarget.CLASS)
@Retention(value = AnnotationRetention.RUNTIME)
annotation class InternalApi

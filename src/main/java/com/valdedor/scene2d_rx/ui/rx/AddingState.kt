/*
 * A generic State subtype built from a function over an RXElementConsumer.
 */
package com.valdedor.scene2d_rx.ui.rx

class AddingState<T>(function: (RXElementConsumer) -> Unit) : State<T>()

/*
 * Keeps one RXElement per value, built by createElementFunction, and mirrors the map into the
 * bound consumer; swapping consumers removes every element from the old one and hands all of them
 * to the new one.
 */
package com.valdedor.scene2d_rx.ui.rx

class StaticChildrenState<T>(val createElementFunction: (T) -> RXElement) {

    val list = HashMap<T, RXElement>()

    var boundElementConsumer: RXElementConsumer? = null
        set(value) {
            if (field != null) {
                list.forEach {
                    field!!.removeElement(it.value)
                }
            }
            if (value != null) {
                list.forEach {
                    value.consumeElement(it.value)
                }
            }
            // field is assigned last so the removal loop above still sees the old consumer.
            field = value
        }


    fun bindChildren(context: RXElementConsumer) {
        boundElementConsumer = context
    }

    fun addValue(value: T) {
        val element = createElementFunction(value)

        list[value] = element
        boundElementConsumer?.consumeElement(element)
    }

    fun removeValue(value: T) {
        val e = list.remove(value)

        if (e != null) {
            boundElementConsumer?.removeElement(e)
        }
    }
}

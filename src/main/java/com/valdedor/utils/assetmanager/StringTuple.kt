/*
 * Holds two strings with value equality: equal when both fields match in order, hashed
 * consistently with that, and printed with a colon between them.
 */
package com.valdedor.utils.assetmanager

open class StringTuple(val value1: String, val value2: String)
{
    override fun toString(): String = "$value1 : $value2"

    override fun equals(other: Any?): Boolean
    {
        when
        {
            other == null -> return false
            other === this -> return true
            other !is StringTuple -> return false
            else -> return other.value1 == this.value1 && other.value2 == this.value2
        }
    }

    override fun hashCode(): Int = 31 * value1.hashCode() + value2.hashCode()
}

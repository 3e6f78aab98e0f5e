/*
 * Value kinds for debug fields; the shown scan assigns only String.
 */
package com.valdedor.global.systems.debug

enum class DebugType {
    String,
    Boolean,
    Integer,
    BigInteger
}

/*
 * Lists three connection outcomes: connected, no internet access, or server unreachable.
 */
package com.valdedor.api.connection

enum class ConnectionState {
    CONNECTED, NO_INTERNET, CANT_REACH_SERVER
}

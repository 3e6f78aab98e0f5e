/*
 * Three login states. Only LoggedIn enables the periodic game data upload.
 */
package com.valdedor.global.systems.network

import com.valdedor.utils.statemachine.State

enum class LoginState : State {
    NotLoggedIn,
    NotVerified,
    LoggedIn
}

package com.valdedor.global.systems.network

import com.badlogic.gdx.Gdx
import com.valdedor.Events
import com.valdedor.TPT
import com.valdedor.ValdeDor
import com.valdedor.api.Credentials
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ConnectionState
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.gui.profile.ProfileScreen
import com.valdedor.global.gui.profile.ProfileUserMock
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.rx.SafeState
import com.valdedor.shared.tptresponsedata.data.PublicUserResponseData
import com.valdedor.utils.statemachine.MachineState
import com.valdedor.utils.statemachine.graph
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ktx.async.KtxAsync

@AutoLoad
object NetworkSystem : IntervalSystem(enabled = false) {

    val gameModel = ValdeDor.instance.gameModel

    /** If null, player is not logged in... */
    var credentials: Credentials? = null

        set(value) {
            Gdx.app.log("NetworkSystem", "set Credentials: $value")

            // Blocks the caller until the token request and the transition finish. The backing
            // field is written only afterwards, so reads during this block still see the old
            // credentials, and a throw leaves them unchanged.
            runBlocking {
                if (value == null) {
                    loginStatusStateMachine.transitionTo(LoginState.NotLoggedIn)
                } else {
                    ValdeDorApi.requestNewAccessToken(value)

                    // Only the "ROLE_USER" role counts as logged in. Credentials without it land
                    // in NotVerified.
                    if (value.roles.contains("ROLE_USER")) {
                        loginStatusStateMachine.transitionTo(LoginState.LoggedIn)
                    } else {
                        loginStatusStateMachine.transitionTo(LoginState.NotVerified)
                    }
                }
            }
            field = value
        }

    val networkState = SafeState(ConnectionState.CONNECTED)
    val isLoggedInState = SafeState(LoginState.NotLoggedIn)

    /**
     * Upcast so the state can later hold real profile data. The mock fills it while nothing is
     * loaded, and logout restores it.
     */
    val personalUserProfile = SafeState(ProfileUserMock as PublicUserResponseData)

    // Java-style accessors, in the form several callers use
    @JvmName("getCredentialsCompat") fun getCredentials(): Credentials? = credentials
    @JvmName("setCredentialsCompat") fun setCredentials(value: Credentials?) { credentials = value }
    @JvmName("getPersonalUserProfileCompat") fun getPersonalUserProfile() = personalUserProfile

    fun logout() {
        credentials = null
        personalUserProfile.set(ProfileUserMock)
    }

    // Possible paths:
    //
    // NotLoggedIn
    // NotLoggedIn --> NotVerified
    // NotLoggedIn --> LoggedIn
    //
    // NotVerified
    // NotVerified --> NotLoggedIn
    // NotVerified --> LoggedIn
    //
    // LoggedIn
    // LoggedIn --> NotVerified
    // LoggedIn --> NotLoggedIn
    val loginStatusStateMachine = graph {

        // Each state allows both other states, so any change between distinct states is permitted.
        initialState(LoginState.NotLoggedIn)

        state(LoginState.NotLoggedIn) {
            allows(LoginState.LoggedIn, LoginState.NotVerified)
        }

        state(LoginState.NotVerified) {
            allows(LoginState.NotLoggedIn, LoginState.LoggedIn)
        }

        state(LoginState.LoggedIn) {
            allows(LoginState.NotVerified, LoginState.NotLoggedIn)
        }
    }

    init {
        ServerConnectionStateMonitor.start()

        // The flow is collected off the render thread, so each update is posted to change
        // isLoggedInState only on the main thread.
        KtxAsync.launch {
            loginStatusStateMachine.observeStateChanges().collect {
                // Remember to run on main thread
                Gdx.app.postRunnable {
                    val id = it.id
                    // a compound state carries the target of the transition
                    val newStatus = if (id is MachineState.CompoundState) id.to else it.id
                    // Assumes every state, or compound-state target, is a LoginState. Anything
                    // else throws ClassCastException.
                    isLoggedInState.set(newStatus as LoginState)
                }
            }
        }

        Events.OPEN_PROFILE_EVENT.register {
            TPT.rxScreen.setComponent(ProfileScreen)

            // The own profile shows the cached copy at once and others show the mock until the
            // request below returns. With no username, the own profile is meant and the cached
            // copy is shown.
            if (it.username == null || it.username == credentials?.username) {
                ProfileScreen.profileUser.set(personalUserProfile.get())
            } else {
                ProfileScreen.profileUser.set(ProfileUserMock)
            }

            // A null username means the player's own profile. When logged out, nothing is
            // requested.
            val usernameToRead = it.username ?: credentials?.username
            if (usernameToRead != null) {
                ValdeDorApi.getUserByName(usernameToRead, ProfileScreen)
            }
        }
    }

    override fun onTick() {
    }
}

/*
 * Listens for the LOAD_GAME_STATE event, keeps its credentials and asks the API for saved game
 * data, with this system handling the reply. A successful reply opens a ChangeGameStateComponent
 * for that data. A missing-game error stores the credentials in NetworkSystem and opens a new
 * GameComponent. The system starts disabled and its tick does nothing, so all work is driven by
 * events.
 */
package com.valdedor.gamestatechoose.systems

import com.badlogic.gdx.Gdx
import com.valdedor.Events
import com.valdedor.GameComponent
import com.valdedor.ValdeDor
import com.valdedor.TPT
import com.valdedor.api.Credentials
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.gamestatechoose.gui.ChangeGameStateComponent
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import com.valdedor.shared.tptresponsedata.data.gamedata.GameData

@AutoLoad
class GameStateChooseSystem : IntervalSystem(enabled = false), ResponseHandler<GameData> {
    /**
     * Set on each event and read by both handlers, so a second event before the reply arrives
     * replaces the credentials used for the first reply.
     */
    private var tempCredentials: Credentials? = null

    init {
        Events.GameStateChoose.LOAD_GAME_STATE.register {
            tempCredentials = it.credentials
            ValdeDorApi.getGameData(it.credentials!!, this)
        }
    }

    override fun handleSuccess(data: GameData) {
        // Posted so that the screen swap runs on the render thread, whichever thread delivered the
        // response.
        Gdx.app.postRunnable {
            TPT.rxScreen.component = ChangeGameStateComponent(tempCredentials!!, ValdeDor.instance.gameModel, data)
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        when {
            // No saved game yet: keep the credentials and start a fresh game
            errorResponse.errors[TptErrors.GAME_DATA_DOES_NOT_EXISTS_ERROR] != null -> {
                NetworkSystem.credentials = tempCredentials!!
                Gdx.app.postRunnable { TPT.rxScreen.component = GameComponent() }
            }
            else -> println(errorResponse.errors)
        }
    }

    override fun onTick() {}
}

/*
 * Keeps the global ranking in the game model up to date. Each frame adds the delta time to two
 * counters, and every ten seconds a ranking request is sent if the ranking screen is on the stage.
 * A registered event can also force a request, and both paths share a half-second throttle.
 */
package com.valdedor.global.systems.network

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.valdedor.Events
import com.valdedor.GameModel
import com.valdedor.ValdeDor
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.scene2d_rx.ui.RXStage
import com.valdedor.scene2d_rx.ui.css.CssValidator
import com.valdedor.scene2d_rx.ui.rx.elements.Div
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.RankingData

@AutoLoad
object GlobalRankingSystem : IntervalSystem(), ResponseHandler<RankingData> {


    val gameModel: GameModel = ValdeDor.instance.gameModel

    private val waitingTime: Float = 10F

    private var time = waitingTime - 1//First check one second after start

    /**
     * Starting at the full wait keeps the throttle from blocking the first request.
     */
    private var lastRankingUpdate = waitingTime;


    override fun onTick() {
        time += world.deltaTime
        lastRankingUpdate += world.deltaTime

        if (time >= waitingTime) {
            time = 0F
            // When the screen is absent no request is sent, but the timer still restarts from
            // zero.
            if (RXStage.root.findActor<Actor>("globalRankingScreen") != null)
                requestRankingUpdate()

        }
    }

    init {
        Events.REQUEST_RANKING_DATA_UPDATE.register {
            requestRankingUpdate()
        }
    }

    internal fun requestRankingUpdate() {
        // A request within half a second of the previous one is dropped. For example, an event 0.3
        // s after a timed request does nothing.
        if (lastRankingUpdate <= 0.5F)
            return
        lastRankingUpdate = 0F
        ValdeDorApi.getCurrentRankingRequest(100,this)
    }


    override fun handleSuccess(data: RankingData) {

        // The model update and the CSS validation are moved onto the libGDX rendering thread,
        // where stage actors may be changed.
        Gdx.app.postRunnable {
            val startTim = System.currentTimeMillis()


            gameModel.globalRankingData.set(data)
            println("update gloal rankding time: ${System.currentTimeMillis() - startTim}")

             CssValidator.validateChangedPropertiesOnlyTree(RXStage.root as Div);
            gameModel.globalRankingData.set(data)
            println("update gloal rankding time: ${System.currentTimeMillis() - startTim}")
            // Resetting here makes the printed count cover only the second validation pass.
            CssValidator.pipeLine.propertyCalls = 0;

            CssValidator.validateChangedPropertiesOnlyTree(RXStage.root as Div);
            println("Final PropertyCalls: ${CssValidator.pipeLine.propertyCalls}")

        }

    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        println(errorResponse.errors)
    }


}

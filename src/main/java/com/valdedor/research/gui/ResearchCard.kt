/*
 * Renders the research card for one building type and also handles the API response tied to it.
 * Success marks the building's research timer ready on the render thread, and failure only logs
 * the errors. Rendering reads the building's access status through bind and passes it, this card
 * and the building's research card into the background div.
 */
package com.valdedor.research.gui

import com.badlogic.gdx.Gdx
import com.valdedor.api.connection.EmptyBody
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.defence.gui.buildings.BuildingType
import com.valdedor.scene2d_rx.ui.rx.RXComponent
import com.valdedor.scene2d_rx.ui.rx.RXElementConsumer
import com.valdedor.scene2d_rx.ui.rx.elements.div
import com.valdedor.shared.ErrorResponse

/**
 * Research card for a building type.
 *
 * Also handles the api response: on success the research timer is set ready.
 */
class ResearchCard(val buildingType: BuildingType): RXComponent(), ResponseHandler<EmptyBody> {

    override fun handleSuccess(data: EmptyBody) {
        // postRunnable defers the update to the libGDX render thread, so the timer is only touched
        // there.
        Gdx.app.postRunnable {
            // When get() returns null the safe call skips setReady and nothing changes.
            buildingType.researchCard.researchTimer.get()?.setReady()
        }
    }

    /**
     * The timer is left as it was and only the error list is logged.
     */
    override fun handleFailure(errorResponse: ErrorResponse) {
        Gdx.app.log(this::class.java.simpleName, errorResponse.errors.toString())
    }

    override fun RXElementConsumer.render() {
        val researchCard = buildingType.researchCard
        val accessStatus = buildingType.accessStatusState.bind(this)

        div(ResearchCardBackgroundDiv(accessStatus, this@ResearchCard, researchCard))
    }
}

package com.valdedor.shop.systems

import com.badlogic.gdx.Gdx
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ResponseHandler
import com.github.quillraven.fleks.Fixed
import com.github.quillraven.fleks.IntervalSystem
import com.valdedor.global.systems.network.LoginState
import com.valdedor.global.systems.network.NetworkSystem
import com.valdedor.scene2d_rx.annotations.AutoLoad
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.SkinOfferResponseData
import com.valdedor.shop.gui.offer.DailyOfferSectionComponent

@AutoLoad
class SkinsOfferSystem : IntervalSystem(Fixed(0.5f)), ResponseHandler<SkinOfferResponseData> {
    var nextOfferIn: Long = 0
    private var nextScheduledOfferTime = 0L
    private var offerRequestPending = false
    private var nextRetryTime = 0L

    init {
        NetworkSystem.isLoggedInState().addListener { state: LoginState ->
            if (state == LoginState.LoggedIn && NetworkSystem.credentials != null) {
                ValdeDorApi.getSkinOffers(NetworkSystem.credentials!!, this)
            }
        }
    }

    override fun onTick() {
        // deltaTime is in seconds, so this counts down in milliseconds, e.g. 0.5 s takes off 500.
        nextOfferIn -= (deltaTime * 1000.0).toLong()

        // if the offer is expired send a request to server to get the new offer
        // unless we already sent a request awaiting response

        if (nextOfferIn <= -2) {
            // Only one request may be in flight; handleSuccess and handleFailure clear this
            // flag.
            if (!offerRequestPending && System.currentTimeMillis() >= nextRetryTime) {
                if (NetworkSystem.isLoggedInState().get() == LoginState.LoggedIn) {
                    ValdeDorApi.getSkinOffers(NetworkSystem.credentials!!, this)
                }
                // Set even when logged out, so nothing more is sent from here until a success; the
                // login listener still requests on login.
                offerRequestPending = true
            }
            // Return early so a negative countdown is never shown.
            return
        }

        // if at least one full minute is left show how many minutes and seconds it has
        // otherwise just show seconds

        val next = nextOfferIn / 1000
        val min = next / 60
        val sec = next % 60
        // e.g. 59 s gives "59sec", while 90 s gives "1min 30sec".
        val nextOfferText: String =
            (if (min >= 1) "${min}min ${sec}" else "${sec}") + "sec"


        DailyOfferSectionComponent.titleComponent?.let {
            val titleState = it.infoTextState
            // Compare first so the state is not set to the same text every half second.
            if (titleState.get() != " ($nextOfferText)") {
                titleState.set(" ($nextOfferText)")
            }
        }
    }

    override fun handleSuccess(data: SkinOfferResponseData) {
        // Runs on the app thread, where onTick also reads and writes these fields.
        Gdx.app.postRunnable {
            nextScheduledOfferTime = data.nextScheduledOfferTime
            // Turns the server's absolute time into milliseconds left by the local clock.
            nextOfferIn = nextScheduledOfferTime - System.currentTimeMillis()
            offerRequestPending = false

            DailyOfferSectionComponent.skinOffersData.set(data.offers)
        }
    }

    override fun handleFailure(errorResponse: ErrorResponse) {
        println(errorResponse.errors)
        Gdx.app.postRunnable {
            offerRequestPending = false
            // A failed request is tried again after 30 seconds, not on every tick.
            nextRetryTime = System.currentTimeMillis() + 30_000
        }
    }
}

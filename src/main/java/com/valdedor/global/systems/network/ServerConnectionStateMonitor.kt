/*
 * A background thread repeatedly pings a public endpoint and the game server; the HTTP listeners
 * record each result in an atomic flag, and validateNetworkState reads both flags and posts a
 * transition of NetworkSystem.networkState to the main thread. Because libGDX sends HTTP requests
 * asynchronously, the flags read in one round may still hold the answers from the previous round.
 * start must be called before any pinging happens.
 */
package com.valdedor.global.systems.network

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.valdedor.api.RequestURl
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.connection.ConnectionState
import java.net.ConnectException
import java.util.concurrent.atomic.AtomicBoolean

object ServerConnectionStateMonitor {

    /**
     * 15 * 500 gives 7500 ms between rounds.
     */
    const val WAIT_UNTIL_NEXT_PING = 15 * 500L
    const val PING_TAG = "PING_TAG"
    const val GOOGLE_PING_HTTP_URL = "https://clients3.google.com/generate_204"

    /**
     * Both flags start true, matching the CONNECTED initial state in NetworkSystem, so the first
     * checks keep CONNECTED until a ping actually fails.
     */
    private val isGoogleReachable: AtomicBoolean = AtomicBoolean(true)
    private val isTycoonReachable: AtomicBoolean = AtomicBoolean(true)

    /**
     * The loop never exits, and a Java thread can be started only once, so start must not be
     * called a second time.
     */
    private val pingThread = Thread({
        while(true) {

            pingGoogle()
            pingTycoon()

            validateNetworkState()

            Thread.yield()
            Thread.sleep(WAIT_UNTIL_NEXT_PING)
        }
    }, "PING_THREAD")

    fun start() {
        pingThread.start()
    }

    private fun validateNetworkState() {
        // copy values as it can be changed during execution
        val google = isGoogleReachable.get()
        val tycoon = isTycoonReachable.get()

        // run on main thread to avoid desync between preformed actions and state in NetworkSystem
        Gdx.app.postRunnable {
            // Server reachability wins: from any state, tycoon true leads to CONNECTED. Otherwise
            // google decides between CANT_REACH_SERVER and NO_INTERNET. For example, CONNECTED
            // with tycoon false and google true becomes CANT_REACH_SERVER.
            when(NetworkSystem.networkState.get()) {
                ConnectionState.CANT_REACH_SERVER -> {
                    if (tycoon) {
                        NetworkSystem.networkState.set(ConnectionState.CONNECTED)
                    } else if (!google) {
                        NetworkSystem.networkState.set(ConnectionState.NO_INTERNET)
                    }
                }
                ConnectionState.NO_INTERNET -> {
                    if (tycoon) {
                        NetworkSystem.networkState.set(ConnectionState.CONNECTED)
                    } else if (google) {
                        NetworkSystem.networkState.set(ConnectionState.CANT_REACH_SERVER)
                    }
                }

                ConnectionState.CONNECTED -> {
                    if (!tycoon) {
                        if (google) {
                            NetworkSystem.networkState.set(ConnectionState.CANT_REACH_SERVER)
                        } else {
                            NetworkSystem.networkState.set(ConnectionState.NO_INTERNET)
                        }
                    }
                }
            }
        }
    }

    private fun pingGoogle() {
        // The request builder is shared with ValdeDorApi, so building under its lock keeps url and
        // method from mixing with another thread's request.
        val request = synchronized(ValdeDorApi.requestBuilder) { ValdeDorApi.requestBuilder.newRequest().apply {
            url(GOOGLE_PING_HTTP_URL)
            method(Net.HttpMethods.GET)
        }.build() }

        Gdx.net.sendHttpRequest(request, GoogleResponseListener)
    }

    private fun pingTycoon() {
        val request = synchronized(ValdeDorApi.requestBuilder) { ValdeDorApi.requestBuilder.newRequest().apply {
            url(RequestURl.PING.getUrl(ValdeDorApi.url))
            method(Net.HttpMethods.GET)
        }.build() }

        Gdx.net.sendHttpRequest(request, TycoonResponseListener)
    }

    object GoogleResponseListener : Net.HttpResponseListener {
        override fun handleHttpResponse(httpResponse: Net.HttpResponse) {

            // Only status 204 counts as reachable; any other code, including 200, clears the flag.
            if (httpResponse.status.statusCode == 204) {
                isGoogleReachable.set(true)
            } else {
                isGoogleReachable.set(false)
            }
        }

        override fun failed(t: Throwable) {
            // Any failure clears the flag. Cancellations leave the last value in place.
            isGoogleReachable.set(false)
            // A ConnectException is the expected failure when offline, so only other errors get a
            // stack trace.
            if (t !is ConnectException) {
                t.printStackTrace()
            }
        }

        override fun cancelled() {
            Gdx.app.log("ServerConnectionStateMonitor", "Google ping was canceled")
        }
    }

    object TycoonResponseListener : Net.HttpResponseListener {
        override fun handleHttpResponse(httpResponse: Net.HttpResponse) {

            if (httpResponse.status.statusCode == 204) {
                isTycoonReachable.set(true)
            } else {
                isTycoonReachable.set(false)
            }
        }

        override fun failed(t: Throwable) {
            // As with the public ping, any failure clears this flag, while cancellation leaves it
            // unchanged.
            isTycoonReachable.set(false)
            if (t !is ConnectException) {
                t.printStackTrace()
            }
        }

        override fun cancelled() {
            Gdx.app.log("ServerConnectionStateMonitor", "TycoonServer ping was canceled")
        }
    }
}

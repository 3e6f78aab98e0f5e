/*
 * Holds request executors until the credentials they need are ready, and fetches a new access
 * token when the current one is missing or expired. Executors wait in queue, move to pending just
 * before they are sent, and are taken out of pending by removePendingRequest. A successful token
 * reply reruns process to retry the waiting executors, while a failed one fails those needing an
 * access token. queue is guarded by the instance lock and pending by its own lock.
 */
package com.valdedor.api

import com.valdedor.api.connection.RequestExecutor
import com.valdedor.api.connection.ResponseHandler
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.data.TokenResponseData

class RequestQueue : ResponseHandler<TokenResponseData> {
    val queue = ArrayList<RequestExecutor<*>>()
    val pending = ArrayList<RequestExecutor<*>>()

    @Synchronized
    fun process() {
        //Add to already running when access token dependent request
        for (executor in ArrayList(queue)) {
            // A token request queued meanwhile processes the queue again, which may send this one.
            if (executor !in queue)
                continue

            val attr = executor.authentication

            // Executors without an authentication mode are sent untouched.
            if (attr != null) {
                val request = executor.request
                // Authenticated executors must carry credentials; a null here throws.
                val credentials = executor.credentials!!

                when (attr) {
                    Authentication.REFRESH_TOKEN -> request.headers["Authorization"] = credentials.refreshToken
                    Authentication.ACCESS_TOKEN -> {
                        val accessToken = credentials.currentAccessToken

                        if (accessToken == null || accessToken.isExpired()) {
                            //request new access token; the request stays queued until it arrives
                            requestNewAccessToken(credentials)
                            continue
                        } else {
                            request.headers["Authorization"] = accessToken.accessToken
                        }
                    }
                }
            }
            // Joining pending before leaving queue keeps an executor being sent in at least one
            // list, so isRequestPending does not miss it.
            synchronized(pending) {
                pending.add(executor)
            }
            executor.makeRequest()
            queue.remove(executor)
        }
    }

    private fun requestNewAccessToken(credentials: Credentials) {
        ValdeDorApi.requestNewAccessToken(credentials, this)
    }

    fun addRequest(request: RequestExecutor<*>) {
        synchronized(this) {
            queue.add(request)
        }
        process()
    }

    fun removePendingRequest(request: RequestExecutor<*>) {
        synchronized(pending) {
            pending.remove(request)
        }
    }

    override fun handleSuccess(data: TokenResponseData) {
        // data is not read; process simply re-checks each queued executor's access token.
        process()
    }

    /**
     * A failed token request fails the requests waiting for an access token.
     */
    @Synchronized
    override fun handleFailure(errorResponse: ErrorResponse) {
        // filter copies the matches, so removing from queue inside forEach is allowed; other
        // executors stay queued.
        queue.filter { it.authentication == Authentication.ACCESS_TOKEN }.forEach {
            queue.remove(it)
            it.responseHandler?.handleFailure(errorResponse)
        }
    }

    /**
     * Matches by endpoint only, so any executor for the same RequestURl counts.
     */
    fun isRequestPending(url: RequestURl) : Boolean {
        synchronized(this) {
            for (executor in queue) {
                if (executor.requestURl == url) {
                    return true
                }
            }
        }

        synchronized(pending) {
            for (executor in pending) {
                if (executor.requestURl == url) {
                    return true
                }
            }
        }
        return false
    }
}

/*
 * Carries one libGDX HTTP request and acts as its response listener. makeRequest sends the request
 * with this object as listener. Every outcome first drops the executor from the pending requests
 * of ValdeDorApi.requestQueue. A 200 reply is then decoded with Gson into the given type and
 * passed to handleSuccess, while other statuses and transport failures become an ErrorResponse for
 * handleFailure. The responseHandler is optional, so with null the reply is only consumed.
 * setAuthentication stores the auth mode and credentials and returns this for chaining.
 */
package com.valdedor.api.connection

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.google.gson.Gson
import com.valdedor.api.Authentication
import com.valdedor.api.Credentials
import com.valdedor.api.RequestURl
import com.valdedor.api.ValdeDorApi
import com.valdedor.api.TokenExpiredException
import com.valdedor.shared.ErrorResponse
import com.valdedor.shared.tptresponsedata.TptErrors
import java.net.ConnectException

open class RequestExecutor<Data>(val requestURl: RequestURl, val request: Net.HttpRequest, val type: Class<Data>, val responseHandler: ResponseHandler<Data>? = null) : Net.HttpResponseListener {

    var authentication: Authentication? = null
    var credentials: Credentials? = null

    companion object {
        /**
         * One Gson instance in the companion, shared by every executor.
         */
        private val gson = Gson()
    }

    internal open fun makeRequest(){
        Gdx.net.sendHttpRequest(request, this)
    }

    override fun handleHttpResponse(response: Net.HttpResponse) {
        ValdeDorApi.requestQueue.removePendingRequest(this)
        when {
            // Only status 200 counts as success. A 204 with an empty body, for example, ends in
            // UNKNOWN_ERROR with the text "The Error Code is: 204".
            response.status.statusCode == 200 -> {
                val responseString: String? = response.resultAsString
                // For EmptyBody the body is ignored and the singleton is passed; the cast holds
                // because type is that class.
                if (type == EmptyBody::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    responseHandler?.handleSuccess(EmptyBody as Data)
                } else {
                    responseHandler?.handleSuccess(gson.fromJson(responseString, type))
                }
            }
            else           -> {
                val responseString = response.resultAsString
                val errorResponse: ErrorResponse
                // A non-empty error body is parsed as ErrorResponse as it stands; the status code
                // is consulted only when the body is null or empty.
                if (responseString != null && responseString != "") {
                    errorResponse = gson.fromJson(responseString, ErrorResponse::class.java)
                } else {
                    errorResponse = ErrorResponse()
                    when (response.status.statusCode) {
                        400  -> errorResponse.errors[TptErrors.BAD_REQUEST_ERROR] = "The server can not process the request. Check the arguments!"
                        403  -> {
                            Gdx.app.log(errorResponse.javaClass.simpleName, "Failing Request URL: $requestURl")
                            errorResponse.errors[TptErrors.FORBIDDEN_ERROR] = "You don’t have permission to access!"
                        }
                        404  -> errorResponse.errors[TptErrors.NOT_FOUND_404] = "The url does not exists."
                        408  -> errorResponse.errors[TptErrors.REQUEST_TIMEOUT] = "The server is overloaded please, try again later!"
                        500  -> errorResponse.errors[TptErrors.INTERNAL_SERVER_ERROR] = "Internal server error!"
                        502  -> errorResponse.errors[TptErrors.BAD_GATEWAY_ERROR] = "The gateway/proxy is bad or overloaded. 502 error, do something to handle!"
                        else -> errorResponse.errors[TptErrors.UNKNOWN_ERROR] = "The Error Code is: ${response.status.statusCode}"
                    }
                }
                responseHandler?.handleFailure(errorResponse)
            }
        }
    }

    override fun failed(t: Throwable) {
        ValdeDorApi.requestQueue.removePendingRequest(this)
        println("request <${request.url}> failed cause: ${t::class.simpleName} ${t.message}")
        if (t is NullPointerException) {
            t.printStackTrace()
        }
        val errorResponse: ErrorResponse

        when (t) {
            is TokenExpiredException -> {
                // An expired token yields an ErrorResponse with no error entries.
                errorResponse = ErrorResponse()
            }
            is ConnectException      -> {
                // ConnectException maps to NO_INTERNET_ERROR; any other throwable gets a stack
                // trace and UNKNOWN_ERROR.
                errorResponse = ErrorResponse()
                errorResponse.errors[TptErrors.NO_INTERNET_ERROR] = "Can't connect to server!"
            }
            else                     -> {
                t.printStackTrace()
                errorResponse = ErrorResponse()
                errorResponse.errors[TptErrors.UNKNOWN_ERROR] = "An unknown error as occurred!"
            }
        }

        responseHandler?.handleFailure(errorResponse)
    }

    override fun cancelled() {
        // A cancelled request is only removed from the queue; the handler gets no callback.
        ValdeDorApi.requestQueue.removePendingRequest(this)
    }

    ////////////////////
    // Setter and Getters

    fun setAuthentication(authentication: Authentication, credentials: Credentials): RequestExecutor<Data> {
        this.authentication = authentication
        this.credentials = credentials
        return this
    }

}

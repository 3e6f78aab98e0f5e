package com.valdedor.api.connection

import com.valdedor.shared.ErrorResponse

interface ResponseHandler<Data> {
    /**
     *  @param data, the data from the body encoded as type parameter. Its value is EmptyBody when request should not have a body as response.
     */
    fun handleSuccess(data: Data)

    /**
     * Called for any status other than 200 and for transport failures such as exceptions.
     */
    fun handleFailure(errorResponse: ErrorResponse)
}

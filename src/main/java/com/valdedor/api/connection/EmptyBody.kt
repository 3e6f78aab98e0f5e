package com.valdedor.api.connection

/**
 * When data type is EmptyBody that means that the server must not respond with a body. The <code>handleResponse onSuccess</code> will be called with <code>data</code> equal to EmptyBody.
 */
object EmptyBody

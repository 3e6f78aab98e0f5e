/*
 * Selects which token RequestQueue puts into an executor's Authorization header.
 */
package com.valdedor.api

enum class Authentication {
    ACCESS_TOKEN,
    REFRESH_TOKEN
}

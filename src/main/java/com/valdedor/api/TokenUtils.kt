/*
 * Extracts a JWT's payload without checking its signature: the middle segment is padded to valid
 * Base64, decoded to JSON and mapped onto Payload with the shared Gson instance.
 */
package com.valdedor.api

import com.badlogic.gdx.utils.Base64Coder
import com.google.gson.annotations.SerializedName

class TokenUtils {

    companion object {
        fun decodeToken(token: String): Payload {
            // The payload is the second dot-separated segment; a string with no dot throws an
            // index exception.
            val encodedPayload = token.split(".")[1].let {
                // length and 3 equals length mod 4; a 22-character segment gives 2, so two "=" are
                // appended.
                val remainder = it.length and 3

                val builder = StringBuilder(it)

                // pad to a multiple of 4 for Base64 decoding
                if (remainder > 0) {
                    val padding = (4 - remainder)

                    for (index in 0 until padding) {
                        builder.append("=")
                    }
                }
                builder.toString()
            }

            val decodedString = Base64Coder.decodeString(encodedPayload, false)
            println("Decoded Token: $decodedString")
            return ValdeDorApi.gson.fromJson(decodedString, Payload::class.java)
        }

        data class Payload(

            @SerializedName("sub")
            val subject: String,

            @SerializedName("roles")
            val roles: List<String>,

            @SerializedName("iss")
            val issuer: String,

            @SerializedName("exp")
            val expire: Long
        )
    }
}

/*
 * Unchecked exception thrown by JwtToken when it is constructed from an expired token.
 */
package com.valdedor.api

class TokenExpiredException(msg: String): RuntimeException(msg)

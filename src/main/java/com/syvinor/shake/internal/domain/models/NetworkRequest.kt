/*
 * A network request's text fields, each an empty string by default, compared by value.
 */
package com.syvinor.shake.internal.domain.models

data class NetworkRequest(
    val url: String = "",
    val method: String = "",
    val requestBody: String = "",
    val statusCode: String = "",
    val responseBody: String = "",
)

package com.syvinor.shake.privacy

import com.syvinor.shake.internal.domain.models.NetworkRequest

/** Returns the editor to keep the request (edited or not), or null to drop it. */
fun interface NetworkRequestFilter {
    fun filter(editor: NetworkRequestEditor): NetworkRequestEditor?
}

class NetworkRequestEditor(request: NetworkRequest?) {
    private val source = request ?: NetworkRequest()
    var url = source.url
    var method = source.method
    var requestBody = source.requestBody
    var statusCode = source.statusCode
    var responseBody = source.responseBody

    fun build() = NetworkRequest(url, method, requestBody, statusCode, responseBody)
}

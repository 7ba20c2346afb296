/*
 * Every request goes through the private call, which runs the blocking OkHttp call on the IO
 * dispatcher and returns the response body as text. JSON calls send their object as an
 * application/json body, and uploads wrap one part in a multipart form. All calls share one
 * client, so disconnect affects every call in flight.
 */
package com.syvinor.shake.internal

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The SDK's back end over HTTP, at the base URL of the "shake.api.url" system property.
 */
class ShakeApi {
    val client = OkHttpClient()

    suspend fun call(method: String, path: String, json: JSONObject? = null): String =
        call(method, path, json?.toString()?.toRequestBody("application/json".toMediaType()))

    suspend fun upload(part: MultipartBody.Part): String =
        call("POST", "/files", MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build())

    // Cancels calls in flight and closes pooled connections.
    fun disconnect() {
        client.dispatcher.cancelAll()
        client.connectionPool.evictAll()
    }

    private suspend fun call(method: String, path: String, body: RequestBody?): String = withContext(Dispatchers.IO) {
        // Read on every call, so a changed property applies from the next request.
        val baseUrl = System.getProperty("shake.api.url", "http://127.0.0.1:8080")
        val request = Request.Builder().url(baseUrl + path).method(method, body).build()
        // use closes the response, which releases its connection.
        client.newCall(request).execute().use {
            // Any status outside 2xx becomes an IOException naming the code, method and path.
            if (!it.isSuccessful) throw IOException("${it.code} from $method $path")
            it.body!!.string()
        }
    }
}

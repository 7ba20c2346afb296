/*
 * Turns a successful response body into the value handed to callers.
 */
package app.tasks

import okhttp3.ResponseBody

fun interface ResponseConverter {
    fun convert(body: ResponseBody): Any?
}

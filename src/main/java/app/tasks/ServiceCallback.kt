/*
 * Receives a call's parsed response, or the reason it failed.
 */
package app.tasks

interface ServiceCallback {
    fun onResponse(call: ServiceCall, response: ServiceResponse?)
    fun onFailure(call: ServiceCall, t: Throwable?)
}

package app.tasks

import okhttp3.Response

/** An HTTP response with its body converted; body is null for an error status. */
class ServiceResponse(val raw: Response, val body: Any?) {
    val code get() = raw.code
    val isSuccessful get() = raw.isSuccessful
}

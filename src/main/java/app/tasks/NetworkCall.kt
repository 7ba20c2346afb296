/*
 * Builds one okhttp call from the template and arguments when constructed. It adapts that call's
 * enqueue, cancel and isCanceled to ServiceCall. A response is closed after parsing, and only a
 * successful response has its body converted.
 */
package app.tasks

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** One okhttp call for a template and its arguments. */
class NetworkCall(
    template: RequestTemplate,
    args: Array<Any?>,
    factory: Call.Factory,
    private val converter: ResponseConverter
) : ServiceCall {
    private val raw = factory.newCall(template.create(args))

    override fun enqueue(callback: ServiceCallback) {
        raw.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                val parsed = try {
                    // use closes the response even if convert throws. An error status gets a null
                    // body. A missing body or a converter exception is caught here and goes to
                    // onFailure.
                    response.use { ServiceResponse(it, if (it.isSuccessful) converter.convert(it.body!!) else null) }
                } catch (t: Throwable) {
                    callback.onFailure(this@NetworkCall, t)
                    return
                }
                // This call sits outside the try, so an exception thrown by the callback is not
                // reported again as a call failure.
                callback.onResponse(this@NetworkCall, parsed)
            }

            override fun onFailure(call: Call, e: IOException) = callback.onFailure(this@NetworkCall, e)
        })
    }

    override fun cancel() = raw.cancel()

    override fun isCanceled() = raw.isCanceled()
}

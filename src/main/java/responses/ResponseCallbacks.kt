/*
 * Bridges a service callback to a suspended frame. A response, even a null one, resumes the frame
 * with success. A failure resumes it with the throwable, and a null throwable makes !! throw.
 * index is stored but not read here.
 */
package responses

import app.tasks.ServiceCall
import app.tasks.ServiceCallback
import app.tasks.ServiceResponse
import cancellation.CancellableFrame

/** Resumes the frame with the whole response (index 6). */
class ResponseCallbacks(val frame: CancellableFrame, val index: Int) : ServiceCallback {
    override fun onResponse(call: ServiceCall, response: ServiceResponse?) {
        frame.resumeWith(Result.success(response))
    }

    override fun onFailure(call: ServiceCall, t: Throwable?) {
        frame.resumeWith(Result.failure(t!!))
    }
}

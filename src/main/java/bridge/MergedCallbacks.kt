/*
 * Bridges a service callback to a suspended coroutine frame. A successful response with a body
 * resumes the frame with that body. An error status, a null body or a transport failure resumes it
 * with an exception.
 */
package bridge

import app.tasks.ServiceCall
import app.tasks.ServiceCallback
import app.tasks.ServiceResponse
import appcore.CoreApp
import authmessages.AuthRequest
import cancellation.CancellableFrame
import com.google.firebase.auth.FirebaseAuth
import java.io.IOException

/** Resumes the frame with the converted body (index 6), or with an exception. */
class MergedCallbacks(val frame: CancellableFrame, val index: Int) : ServiceCallback {
    override fun onResponse(call: ServiceCall, response: ServiceResponse?) {
        val result = when {
            // For example, a 404 becomes an IOException reading "HTTP 404" followed by the reason
            // phrase the server sent.
            !response!!.isSuccessful -> Result.failure(IOException("HTTP ${response.code} ${response.raw.message}"))
            // A successful status can still have a null body when the converter returned null.
            response.body == null -> Result.failure(KotlinNullPointerException("Response body was null for ${response.raw.request.url}"))
            else -> Result.success(response.body)
        }
        // The frame resumes its delegate at most once, so a second resume does nothing.
        frame.resumeWith(result)
    }

    override fun onFailure(call: ServiceCall, t: Throwable?) {
        // t must be non-null; a null failure throws here instead of resuming the frame.
        frame.resumeWith(Result.failure(t!!))
    }

    companion object {
        /** The signed-in user of the request's app, or null. */
        fun findUser(request: AuthRequest): Any? = FirebaseAuth.getInstance(CoreApp.forName(request.appName)).currentUser
    }
}

// Stands in for CameraX recording helpers: surface request handling and encoder session setup.
package recording

import camerabase.StateListener
import camerabase.SurfaceClock
import concurrent.CompleterFuture
import media.EncoderSession
import surface.SurfaceProvisionRequest

class EncoderSpec(val mediaSpec: Any?)

class SurfaceUpdateListener

/** Handles surface requests for recorder; keeps the outcome of the last session set up. */
class SurfaceRequestHandler(val recorder: Any?) {
    var outcome: Result<Any?>? = null
}

/** Ready (0) or release (1) future of a session; completed by the session's owner. */
class SessionResolver(val session: EncoderSession, val kind: Int) : (CompleterFuture) -> Unit {
    override fun invoke(completer: CompleterFuture) {}
}

/** Services the request with an encoder for the spec. */
class ConfigureResolver(
    val session: EncoderSession,
    val request: SurfaceProvisionRequest,
    clock: SurfaceClock?,
    profile: Any?,
    val spec: EncoderSpec
) : (CompleterFuture) -> Unit {
    override fun invoke(completer: CompleterFuture) {
        request.serviced = true
        completer.set(spec)
    }
}

class SessionConfiguredCallback(val kind: Int, val handler: SurfaceRequestHandler, val session: EncoderSession) :
    (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        handler.outcome = result
    }
}

/** Posts a state value to a listener (kind 19). */
class TaggedTask(val kind: Int, val listener: StateListener, val value: Any?) : Runnable {
    override fun run() = listener.onNewData(value)
}

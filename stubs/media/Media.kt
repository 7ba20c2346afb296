// Stands in for CameraX media holders: a runnable switch, an entry owner and the video encoder session.
package media

import futures.PendingResult
import surface.SurfaceProvisionRequest
import java.util.concurrent.Executor

class RunnableSwitch(var useFirst: Boolean)

class EntryOwner {
    val entries = HashMap<Any?, Any?>()
}

/** An encoder session; state indexes NOT_INITIALIZED, INITIALIZING, PENDING_RELEASE, READY, RELEASED. */
class EncoderSession(val encoderFactory: Any?, val executor: Executor, val callbackExecutor: Executor) {
    var state = 0
    var surfaceRequest: SurfaceProvisionRequest? = null
    var readyFuture: PendingResult? = null
    var releaseFuture: PendingResult? = null
}

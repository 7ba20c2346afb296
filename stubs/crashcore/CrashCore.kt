// Stands in for Crashlytics core: the controller, its session and the events it persists.
package crashcore

import crashmodel.EventMetadata
import java.util.concurrent.atomic.AtomicBoolean

class CrashCore(val controller: CrashController)

class CrashController(var sessionId: String?) {
    var uncaughtHandler: UncaughtHandler? = null
    val reportingCoordinator = ReportingCoordinator()

    fun currentSessionId() = sessionId
}

class UncaughtHandler {
    val handlingException = AtomicBoolean()
}

class ReportingCoordinator {
    val events = ArrayList<Pair<Throwable?, EventMetadata>>()

    fun persistEvent(error: Throwable?, thread: Thread, type: String, event: EventMetadata, fatal: Boolean) {
        events += error to event
    }
}

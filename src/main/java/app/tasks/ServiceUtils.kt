package app.tasks

import coroutines.SuspendFrame
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

object ServiceUtils {
    /** Suspends and resumes the frame with the exception from another thread. */
    fun rethrowSuspending(exception: Exception, frame: SuspendFrame): Any {
        Dispatchers.Default.dispatch(frame.context) { frame.intercepted().resumeWithException(exception) }
        return COROUTINE_SUSPENDED
    }
}

package app.tasks

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

object ServiceUtils {
    /** Suspends and resumes the frame with the exception from another thread. */
    fun rethrowSuspending(exception: Exception, frame: Continuation<Any?>): Any {
        Dispatchers.Default.dispatch(frame.context) { frame.intercepted().resumeWithException(exception) }
        return COROUTINE_SUSPENDED
    }
}

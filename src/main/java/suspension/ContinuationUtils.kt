package suspension

import coroutines.SuspendFrame
import kotlin.coroutines.intrinsics.intercepted

object ContinuationUtils {
    fun intercepted(frame: SuspendFrame): SuspendFrame = frame.intercepted()
}

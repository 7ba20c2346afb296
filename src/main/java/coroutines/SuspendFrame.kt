package coroutines

import kotlin.coroutines.Continuation

/** The continuation Kotlin passes as a suspend function's last argument. */
typealias SuspendFrame = Continuation<Any?>

package cancellation

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspension point that resumes [delegate] once, with the first result or with the coroutine's
 * cancellation. [resumeMode] 1 is cancellable.
 */
@OptIn(InternalCoroutinesApi::class)
class CancellableFrame(val resumeMode: Int, private val delegate: Continuation<Any?>) : Continuation<Any?> {
    override val context get() = delegate.context

    // UNDECIDED, then SUSPENDED (getResult came first) or the Result (it came first), then DONE.
    private val state = AtomicReference<Any?>(UNDECIDED)

    @Volatile
    private var cancelHandle: DisposableHandle? = null

    /** Runs handler when the coroutine is cancelled before a result came. */
    fun invokeOnCancel(handler: (Throwable?) -> Unit) {
        cancelHandle = context[Job]?.invokeOnCompletion(onCancelling = true) { cause ->
            if (resume(Result.failure(cause ?: CancellationException()))) handler(cause)
        }
    }

    fun getResult(): Any? {
        if (state.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        cancelHandle?.dispose()
        @Suppress("UNCHECKED_CAST")
        return (state.get() as Result<Any?>).getOrThrow()
    }

    override fun resumeWith(result: Result<Any?>) {
        resume(result)
    }

    private fun resume(result: Result<Any?>): Boolean {
        while (true) {
            when (state.get()) {
                UNDECIDED -> if (state.compareAndSet(UNDECIDED, result)) return true
                SUSPENDED -> if (state.compareAndSet(SUSPENDED, DONE)) {
                    cancelHandle?.dispose()
                    delegate.resumeWith(result)
                    return true
                }
                else -> return false
            }
        }
    }

    private companion object {
        val UNDECIDED = Any()
        val SUSPENDED = Any()
        val DONE = Any()
    }
}

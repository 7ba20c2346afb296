// Stands in for future helpers: failed futures, callbacks and wrapping, on the project's own futures.
package futureutil

import app.async.FutureCallback
import app.async.FutureHelpers
import app.future.SettableFuture
import futures.PendingResult
import java.util.concurrent.Executor

class FailedFuture(error: Throwable, tag: Int) : PendingResult() {
    init {
        setException(error)
    }
}

object FutureUtils {
    fun addCallback(future: PendingResult, callback: (Result<Any?>) -> Unit, executor: Executor) =
        FutureHelpers.addCallback(future, object : FutureCallback {
            override fun onSuccess(result: Any?) = callback(Result.success(result))

            override fun onFailure(t: Throwable) = callback(Result.failure(t))
        }, executor)

    /** A future completed with the same result, whose cancelling would not reach the original. */
    fun wrap(future: PendingResult) = SettableFuture().apply { setFuture(future) }
}

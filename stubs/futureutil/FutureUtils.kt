// Stands in for future helpers: failed futures, callbacks and wrapping.
package futureutil

import futures.PendingResult
import java.util.concurrent.Executor

class FailedFuture(error: Throwable, val tag: Int) : PendingResult() {
    init {
        complete(Result.failure(error))
    }
}

object FutureUtils {
    fun addCallback(future: PendingResult, callback: (Result<Any?>) -> Unit, executor: Executor) =
        future.addListener({ callback(future.result!!) }, executor)

    /** A future completed with the same result, whose cancelling would not reach the original. */
    fun wrap(future: PendingResult) = PendingResult().also { wrapped ->
        future.addListener({ wrapped.complete(future.result!!) }, Runnable::run)
    }
}

// Stands in for Flutter pigeon's wrapError: an error as a channel reply [class, text, details].
package results

import android.util.Log

object Results {
    fun fromThrowable(exception: Throwable): List<Any?> =
        listOf(exception.javaClass.simpleName, exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
}

// Stands in for a listenable future: completed once, listeners run on their executors.
package futures

import java.util.concurrent.Executor

open class PendingResult {
    var result: Result<Any?>? = null
        private set
    private val listeners = ArrayList<Runnable>()

    fun complete(value: Result<Any?>) {
        val waiting = synchronized(this) {
            if (result != null) return
            result = value
            ArrayList(listeners).also { listeners.clear() }
        }
        waiting.forEach { it.run() }
    }

    fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            if (result == null) {
                listeners += Runnable { executor.execute(listener) }
                return
            }
        }
        executor.execute(listener)
    }
}

/*
 * An asynchronous request that can be enqueued with a callback, cancelled and checked for
 * cancellation.
 */
package app.tasks

interface ServiceCall {
    fun enqueue(callback: ServiceCallback)
    fun cancel()
    fun isCanceled(): Boolean
}

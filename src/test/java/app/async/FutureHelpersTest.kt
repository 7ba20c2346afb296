/*
 * Tests FutureHelpers on ResultCompleter futures: callbacks, combining lists, transforming,
 * cancellation and waiting without interruption.
 */
package app.async

import app.completer.ResultCompleter
import app.executor.Executors
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlin.concurrent.thread
import org.junit.Assert.*
import org.junit.Test

class FutureHelpersTest {
    @Test
    fun callbackGetsTheValueOrTheCause() {
        val got = ArrayList<Any?>()
        val callback = object : FutureCallback {
            override fun onSuccess(result: Any?) { got += result }
            override fun onFailure(t: Throwable) { got += t }
        }
        val pending = ResultCompleter()
        FutureHelpers.addCallback(pending, callback, Executors.defaultScheduler())
        // A callback added to a pending future does not run until the future completes, so got
        // stays empty until set(1).
        assertTrue(got.isEmpty())
        pending.set(1)
        val cause = IOException()
        // A callback added to a future that has already failed gets the cause. got then holds the
        // value 1 followed by the IOException, in that order.
        FutureHelpers.addCallback(ResultCompleter().apply { setException(cause) }, callback, Executors.defaultScheduler())
        assertEquals(listOf(1, cause), got)
    }

    @Test
    fun combineTransformAndCancel() {
        val done = FutureHelpers.immediateFuture("a")
        val failed = ResultCompleter().apply { setException(IOException()) }
        // successfulAsList puts null in place of the failed future and keeps each result's
        // position. allAsList fails as a whole, with the IOException as its cause.
        assertEquals(listOf("a", null), FutureHelpers.successfulAsList(arrayListOf(done, failed)).get())
        val e = assertThrows(ExecutionException::class.java) { FutureHelpers.allAsList(listOf(done, failed)).get() }
        assertTrue(e.cause is IOException)

        val input = ResultCompleter()
        val upper = FutureHelpers.transform(input, { (it as String).uppercase() }, Executors.defaultScheduler())
        // transform runs only once the input is set, so upper is not done yet.
        assertFalse(upper.isDone)
        input.set("b")
        assertEquals("B", upper.get())
        // immediateFuture(null) returns the shared NULL_RESULT instance.
        assertSame(ImmediateFuture.NULL_RESULT, FutureHelpers.immediateFuture(null))

        val source = ResultCompleter()
        // Cancelling the non-propagating wrapper leaves the source untouched. Linking the consumer
        // through addCallbackDefaultExecutor does carry the consumer's cancellation back to the
        // source.
        FutureHelpers.nonCancellationPropagating(source).cancel(true)
        assertFalse(source.isCancelled)
        val consumer = ResultCompleter()
        FutureHelpers.addCallbackDefaultExecutor(source, consumer)
        consumer.cancel(true)
        assertTrue(source.isCancelled)
    }

    @Test
    fun getUninterruptiblyKeepsTheInterrupt() {
        val future = ResultCompleter()
        thread { Thread.sleep(100); future.set("v") }
        // The thread is interrupted before the wait. getUninterruptibly still returns "v" after
        // the other thread's 100 ms sleep. Thread.interrupted() then shows the interrupt flag was
        // restored, and it clears the flag.
        Thread.currentThread().interrupt()
        assertEquals("v", FutureHelpers.getUninterruptibly(future))
        assertTrue(Thread.interrupted())
    }
}

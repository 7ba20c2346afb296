/*
 * Runs the suspend adapters against a MockWebServer and calls them the way a suspend interface
 * method is called: the id and then the continuation as the last argument. The factory records
 * every Call it creates so the cancellation test can inspect the real call. The tests cover a
 * converted body, a full response, HTTP and network errors, a failing transformer and
 * cancellation.
 */
package app.tasks

import kotlinx.coroutines.*
import okhttp3.*
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SuspendAdaptersTest {
    private val server = MockWebServer()
    private val calls = ArrayList<Call>()
    private val client = OkHttpClient()
    private val factory = Call.Factory { request -> client.newCall(request).also { calls += it } }
    /**
     * This is a getter, so each use builds the template from the running server's URL, with {0}
     * filled by the id.
     */
    private val template get() = RequestTemplate("GET", server.url("/items/").toString() + "{0}")
    private val upper = ResponseConverter { it.string().uppercase() }

    @After
    fun tearDown() = server.shutdown()

    /**
     * suspendCoroutineUninterceptedOrReturn lets invoke either return the result directly or
     * return COROUTINE_SUSPENDED and resume the continuation later.
     */
    private suspend fun call(method: RequestMethod, id: String): Any? =
        suspendCoroutineUninterceptedOrReturn { method.invoke(arrayOf(id, it)) }

    private fun failure(block: suspend () -> Any?): Throwable =
        runBlocking { runCatching { block() }.exceptionOrNull()!! }

    @Test
    fun suspendCallsResumeWithBodyOrResponse() {
        server.enqueue(MockResponse().setBody("ok"))
        server.enqueue(MockResponse().setResponseCode(201).setBody("made"))
        val body = runBlocking { call(SuspendCallAdapter(template, factory, upper) { it }, "7") }
        assertEquals("OK", body)
        assertEquals("/items/7", server.takeRequest().path)

        val response = runBlocking { call(SuspendResponseAdapter(template, factory, upper) { it }, "8") } as ServiceResponse
        assertEquals(201, response.code)
        assertEquals("MADE", response.body)
    }

    @Test
    fun errorStatusAndNetworkFailureResumeWithException() {
        server.enqueue(MockResponse().setResponseCode(500))
        val status = failure { call(SuspendCallAdapter(template, factory, upper) { it }, "1") }
        assertTrue(status.message, status is IOException && status.message!!.startsWith("HTTP 500"))

        // A server started and shut down at once leaves a URL that nothing listens on, so the call
        // fails with IOException.
        val closed = RequestTemplate("GET", MockWebServer().apply { start(); shutdown() }.url("/").toString())
        assertTrue(failure { call(SuspendResponseAdapter(closed, factory, upper) { it }, "2") } is IOException)

        // A transformer that fails throws at once, before the call is made.
        val broken = SuspendCallAdapter(template, factory, upper) { throw IllegalStateException("no adapter") }
        assertEquals("no adapter", failure { call(broken, "3") }.message)
    }

    @Test
    fun cancellingTheCoroutineCancelsTheCall() = runBlocking {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        // The call runs on IO so the test coroutine is free to wait for the request and cancel.
        // NO_RESPONSE keeps the call pending until then.
        val job = async(Dispatchers.IO, CoroutineStart.DEFAULT) { call(SuspendCallAdapter(template, factory, upper) { it }, "9") }
        server.takeRequest()
        job.cancel()
        assertTrue(runCatching { job.await() }.exceptionOrNull() is CancellationException)
        // Cancelling the coroutine is expected to cancel the one OkHttp call that was made.
        assertTrue(calls.single().isCanceled())
    }
}

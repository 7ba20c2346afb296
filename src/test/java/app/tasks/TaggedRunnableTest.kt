/*
 * Exercises TaggedRunnable, which takes three untyped arguments and an integer kind that selects
 * the job run performs. The run helper builds one and runs it on the test thread. Tests group
 * kinds by area: service callbacks, LiveData and runnable switches, font loading, camera recording
 * and audio, Firebase plugins, fragments, attribution and WebView channel calls. Each asserts on
 * the state its arguments hold afterwards. offMain runs a block on a new thread and returns what
 * it threw, for cases where the outcome off the main thread is checked.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.content.pm.*
import android.graphics.Rect
import android.view.View
import android.webkit.*
import android.widget.FrameLayout
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.fragment.app.*
import androidx.lifecycle.MutableLiveData
import appcore.CoreApp
import audio.*
import audiocallbacks.StreamCallback
import authimpl.UserImpl
import authmessages.*
import camerabase.*
import com.appsflyer.internal.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.EnhancedIntentService
import coreplugin.InitializeAppResponse
import crashcore.*
import crashplugin.CrashReportingPlugin
import emoji.FontRequestLoader
import encoder.*
import flutterbinding.MessengerBridge
import gates.RunnableGate
import handlers.EntryHandler
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.crashlytics.FlutterError
import io.sentry.ReplyCallback
import io.sentry.internal.debugmeta.MessengerWrapper
import java.io.IOException
import java.security.*
import java.security.cert.X509Certificate
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import loading.LoaderCallback
import media.*
import okhttp3.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import quirks.DeviceQuirks
import quirks.QuirkSet
import recording.*
import surface.SurfaceProvisionRequest
import util.CameraExecutor

@RunWith(RobolectricTestRunner::class)
class TaggedRunnableTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun run(first: Any?, second: Any?, third: Any?, kind: Int) = TaggedRunnable(first, second, third, kind).run()

    private fun offMain(block: () -> Unit): Throwable? {
        var error: Throwable? = null
        // join makes the block finish before error is read.
        Thread { error = runCatching(block).exceptionOrNull() }.apply { start() }.join()
        return error
    }

    @Test
    fun serviceCallbackDelivery() {
        val got = ArrayList<Any?>()
        val callback = object : ServiceCallback {
            override fun onResponse(call: ServiceCall, response: ServiceResponse?) { got += response }
            override fun onFailure(call: ServiceCall, t: Throwable?) { got += t }
        }
        val delegate = NetworkCall(RequestTemplate("GET", "http://127.0.0.1:1/"), arrayOf(), OkHttpClient(), ResponseConverter { it })
        val holder = ReplyCallback(CallbackCall(delegate))
        val raw = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
        val response = ServiceResponse(raw, "body")
        val error = IOException("down")
        // Kind 0 delivers the response and kind 1 the error. After the delegate call is cancelled,
        // kind 0 reports an IOException with the message Canceled instead of the response.
        run(holder, callback, response, 0)
        run(holder, callback, error, 1)
        delegate.cancel()
        run(holder, callback, response, 0)
        assertSame(response, got[0])
        assertSame(error, got[1])
        assertEquals("Canceled", (got[2] as IOException).message)
    }

    @Test
    fun liveDataAndRunnableSwitches() {
        val live = MutableLiveData<Any?>("a")
        val first = ValueObserver()
        val second = ValueObserver()
        // Kind 2 moves observation of the LiveData from the old observer to the new one, and with
        // a null old observer it only adds. The first observer therefore sees a but not b.
        run(MessengerWrapper(live), null, first, 2)
        run(MessengerWrapper(live), first, second, 2)
        live.value = "b"
        assertEquals(listOf("a"), first.values)
        assertEquals(listOf("a", "b"), second.values)

        val ran = ArrayList<String>()
        val a = Runnable { ran += "a" }
        val b = Runnable { ran += "b" }
        // Kinds 3 and 5 run the first runnable when the switch or gate holds true and the second
        // one when it holds false.
        run(RunnableSwitch(true), a, b, 3)
        run(RunnableSwitch(false), a, b, 3)
        run(RunnableGate(true), a, b, 5)
        run(RunnableGate(false), a, b, 5)
        assertEquals(listOf("a", "b", "a", "b"), ran)

        val owner = EntryOwner()
        // Kind 4 puts the map entry into the owner's entries.
        run(EntryHandler(), owner, mapOf("k" to 1).entries.first(), 4)
        assertEquals(1, owner.entries["k"])
    }

    @Test
    fun emojiFontLoading() {
        val outcomes = ArrayList<Any?>()
        val callback = object : LoaderCallback {
            override fun onLoaded(result: Any?) { outcomes += result }
            override fun onFailed(throwable: Throwable?) { outcomes += throwable }
        }
        fun pool() = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
        val executor = pool()
        // With no font provider resolved, kind 6 reports a RuntimeException through onFailed and
        // shuts the executor down.
        run(FontRequestLoader(context), callback, executor, 6)
        assertTrue(outcomes.single() is RuntimeException)
        assertTrue(executor.isShutdown)

        val provider = ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = "fonts"; packageName = "p" } }
        // With a provider registered for the font intent, loading succeeds and the callback
        // receives its authority. The executor is awaited so the result is there before the check.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider)
        val loading = pool()
        run(FontRequestLoader(context), callback, loading, 6)
        assertTrue(loading.awaitTermination(5, TimeUnit.SECONDS))
        assertEquals("fonts", outcomes[1])
    }

    @Test
    fun recorderSurfaceRequests() {
        val recorder = VideoRecorder()
        val waiting = SurfaceProvisionRequest()
        recorder.surfaceRequest = waiting
        // Kind 7 declines a pending request that is not yet serviced before storing the new one,
        // and leaves a serviced one alone.
        run(recorder, SurfaceProvisionRequest(), null, 7)
        assertTrue(waiting.declined)
        val done = SurfaceProvisionRequest().apply { serviced = true }
        recorder.surfaceRequest = done
        val request = SurfaceProvisionRequest()
        run(recorder, request, null, 7)
        assertFalse(done.declined)
        assertSame(request, recorder.surfaceRequest)

        val handler = SurfaceRequestHandler(recorder)
        // Kind 8 with the recorder's request moves the encoder session to state 2, services the
        // request and records a successful outcome. Running it a second time does not throw.
        run(handler, request, null, 8)
        val session = recorder.encoderSession
        assertEquals(2, session.state)
        assertSame(request, session.surfaceRequest)
        assertTrue(request.isServiced() && handler.outcome!!.isSuccess)
        run(handler, request, null, 8)
        // In state 1 with the session's own request, the recorder keeps that same session.
        session.state = 1
        session.surfaceRequest = SurfaceProvisionRequest()
        run(handler, session.surfaceRequest, null, 8)
        assertSame(session, recorder.encoderSession)
        // Unknown state 5 is expected to throw with a message that names it.
        session.state = 5
        val e = assertThrows(IllegalStateException::class.java) { run(handler, SurfaceProvisionRequest(), null, 8) }
        assertEquals("State UNKNOWN(5) is not handled", e.message)

        val listener = SurfaceUpdateListener()
        val holder = SessionCallbackHolder()
        (holder.baseConfig.callbackList as ArrayList<Any?>) += listener
        holder.stateCallbacks += listener
        val cancelled = AtomicBoolean()
        // Kind 9 sets the cancelled flag and removes the listener from both the state callbacks
        // and the base config list. The same call off the main thread throws
        // IllegalStateException.
        run(cancelled, holder, listener, 9)
        assertTrue(cancelled.get() && holder.stateCallbacks.isEmpty() && holder.baseConfig.callbackList.isEmpty())
        assertTrue(offMain { run(AtomicBoolean(), holder, listener, 9) } is IllegalStateException)
    }

    @Test
    fun encoderFailureStopObserversAndListeners() {
        val events = EncoderEvents()
        val cause = IOException("codec")
        // This uses the overload that takes the code second. It records an EncoderFailure carrying
        // the message and the cause.
        TaggedRunnable(events, 3, "failed", cause).run()
        val failure = events.events.single() as EncoderFailure
        assertEquals("failed", failure.message)
        assertSame(cause, failure.cause)

        // Kind 17 stops an encoder built with the given input and state, then runs the Runnable.
        // The returned list is the codec calls in order.
        fun stop(input: Any?, state: Int, onStopped: (MediaEncoder) -> Unit = {}): List<String> {
            val encoder = MediaEncoder("enc", input, state)
            run(encoder, arrayListOf("buffer"), Runnable { onStopped(encoder) }, 17)
            return encoder.calls
        }
        // With a surface input, state 5 flushes and starts, state 8 only resets, and state 2
        // flushes and releases when the callback moves the state to 7. Without input, state 6
        // stops, resets, starts and pauses.
        assertEquals(listOf("flush", "start"), stop(SurfaceInput(), 5))
        assertEquals(listOf("stop", "reset", "start", "pause"), stop(null, 6))
        assertEquals(listOf("reset"), stop(SurfaceInput(), 8))
        assertEquals(listOf("flush", "release"), stop(SurfaceInput(), 2) { it.state = 7 })
        // With the crash quirk present, state 2 stops and resets instead. The global quirk set is
        // emptied afterwards.
        DeviceQuirks.quirks = QuirkSet(listOf(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk()))
        assertEquals(listOf("stop", "reset"), stop(SurfaceInput(), 2))
        DeviceQuirks.quirks = QuirkSet(emptyList())

        val observable = StateObservable("idle")
        val state = StateListener()
        val direct = CameraExecutor()
        // Kind 18 registers the listener with its executor and delivers the current value at once.
        run(observable, state, direct, 18)
        assertSame(direct, observable.observers[state])
        assertEquals(listOf("idle"), state.values)

        val encoder = MediaEncoder("enc", null, 1)
        val listener = EncoderEvents()
        // Kind 19 sends nothing while the encoder is in state 1 and does not throw when the
        // executor rejects. Once the state is 8 it sends stop.
        run(EncoderOwner(encoder), direct, listener, 19)
        run(EncoderOwner(encoder), Executor { throw RejectedExecutionException() }, listener, 19)
        encoder.state = 8
        run(EncoderOwner(encoder), direct, listener, 19)
        assertEquals(listOf("stop"), listener.events)
    }

    @Test
    fun audioCaptureAndStreamCallbacks() {
        val executor = CameraExecutor()
        val callback = ReplyCallback(null)
        val idle = AudioCapture(0)
        // Kind 12 stores the callback only in state 0. States 1 and 2 fail an assertion, and state
        // 3 leaves the callback null.
        run(idle, executor, callback, 12)
        assertSame(callback, idle.callback)
        for (state in 1..2) assertThrows(AssertionError::class.java) { run(AudioCapture(state), executor, callback, 12) }
        val other = AudioCapture(3)
        run(other, executor, callback, 12)
        assertNull(other.callback)

        val stream = AudioStream()
        val streamCallback = StreamCallback()
        // Kind 13 registers a single device callback. A second run with another executor replaces
        // the stream callback but keeps the one registration, and a started or released stream
        // throws IllegalStateException.
        run(AudioStreamHolder(stream), streamCallback, executor, 13)
        val registered = stream.deviceCallback
        run(AudioStreamHolder(stream), streamCallback, CameraExecutor(), 13)
        assertSame(registered, stream.audioManager.single())
        assertSame(streamCallback, stream.callback)
        stream.started.set(true)
        assertThrows(IllegalStateException::class.java) { run(AudioStreamHolder(stream), null, null, 13) }
        assertThrows(IllegalStateException::class.java) { run(AudioStreamHolder(AudioStream().apply { released = true }), null, null, 13) }
    }

    @Test
    fun firebaseAuthCoreCrashAndMessaging() {
        val app = CoreApp("[DEFAULT]", "options").apply { dataCollection = false }
        val receiver = ResultReceiver()
        // Kind 10 without a current user fails with a NO_CURRENT_USER message. With a user set it
        // returns the token, and a null third argument fails with NullPointerException.
        run(AuthRequest("[DEFAULT]"), receiver, true, 10)
        assertTrue((receiver.failure as Exception).message!!.startsWith("NO_CURRENT_USER"))
        FirebaseAuth.getInstance(app).currentUser = UserImpl("[DEFAULT]", "t1")
        offMain { run(AuthRequest("[DEFAULT]"), receiver, true, 10) }
        assertEquals(mapOf("token" to "t1"), receiver.value)
        offMain { run(AuthRequest("[DEFAULT]"), receiver, null, 10) }
        assertTrue(receiver.failure is NullPointerException)

        // The plugin constants are global. Kind 11 copies them into the initialize response along
        // with the app's name, options and data collection flag.
        FlutterFirebasePluginRegistry.constants["auth"] = 1
        val init = TaskCompletionSource<Any?>()
        offMain { run(null, app, init, 11) }
        val response = init.task.result as InitializeAppResponse
        assertEquals(listOf("[DEFAULT]", "options", false, mapOf("auth" to 1)),
            listOf(response.name, response.options, response.dataCollectionEnabled, response.pluginConstants))
        val unnamed = TaskCompletionSource<Any?>()
        offMain { run(null, CoreApp(null, null), unnamed, 11) }
        // An app with no name fails the task with a message about the non-null name field.
        assertEquals("Nonnull field \"name\" is null.", unnamed.task.exception!!.message)

        // Kind 14 returns the collection flag only for the app named [DEFAULT], an empty map for
        // other apps, and fails for a deleted app.
        fun crashFlags(plugin: CrashReportingPlugin, of: CoreApp?) = TaskCompletionSource<Any?>().also { run(plugin, it, of, 14) }.task
        val enabled = CrashReportingPlugin().apply { collectionEnabled = true }
        assertEquals(mapOf("isCrashlyticsCollectionEnabled" to true), crashFlags(enabled, app).result)
        assertEquals(emptyMap<Any, Any>(), crashFlags(enabled, CoreApp("other", null)).result)
        assertTrue(crashFlags(enabled, CoreApp("gone", null).apply { deleted = true }).exception is IllegalStateException)

        val autoInit = TaskCompletionSource<Any?>()
        // Kind 15 echoes the enabled value as isAutoInitEnabled, and fails with
        // NullPointerException when the key is absent.
        run(null, mapOf("enabled" to false), autoInit, 15)
        assertEquals(mapOf("isAutoInitEnabled" to false), autoInit.task.result)
        val missing = TaskCompletionSource<Any?>()
        run(null, mapOf("other" to 1), missing, 15)
        assertTrue(missing.task.exception is NullPointerException)

        val controller = CrashController("s1")
        val error = FlutterError("dart")
        // Of the three kind 20 runs, only the first persists the error, with its session id and
        // metadata. No event is kept while the uncaught handler is busy or when there is no
        // session id.
        run(CrashCore(controller), error, mapOf("k" to "v"), 20)
        controller.uncaughtHandler = UncaughtHandler().apply { handlingException.set(true) }
        run(CrashCore(controller), error, null, 20)
        run(CrashCore(CrashController(null)), error, null, 20)
        val (persisted, event) = controller.reportingCoordinator.events.single()
        assertSame(error, persisted)
        assertEquals(listOf("s1", mapOf("k" to "v")), listOf(event.sessionId, event.metadata))

        val service = EnhancedIntentService()
        val handled = TaskCompletionSource<Any?>()
        // Kind 27 handles the intent and completes the source. A null intent throws, yet its
        // source still completes successfully with null.
        run(service, Intent("push"), handled, 27)
        val failed = TaskCompletionSource<Any?>()
        assertThrows(NullPointerException::class.java) { run(service, null, failed, 27) }
        assertEquals(1, service.handled.size)
        assertTrue(handled.task.isSuccessful && failed.task.isSuccessful && failed.task.result == null)
    }

    @Test
    fun fragmentTransitionsAndBounds() {
        val container = FrameLayout(context)
        val child = View(context)
        container.addView(child)
        // startViewTransition keeps the removed child attached as disappearing. Kind 21 ends the
        // transition, which detaches the child and removes the effect from the tracker.
        container.startViewTransition(child)
        container.removeView(child)
        val tracker = EffectTracker()
        val effect = AnimationEffect(FragmentOperation(TransitionFragment(null), tracker))
        tracker.running += effect
        run(container, child, effect, 21)
        assertTrue(tracker.running.isEmpty())
        assertNull(child.parent)

        val rect = Rect()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = View(activity)
        activity.setContentView(shown)
        shown.layout(0, 0, 30, 40)
        // Kind 23 fills the rect with the bounds of the laid-out view, 30 by 40.
        run(null, shown, rect, 23)
        assertEquals(30 to 40, rect.width() to rect.height())
    }

    @Test
    fun attributionCalls() {
        val receiver = AFa1zSDK()
        val intent = Intent("referrer")
        // Kind 24 hands the intent to the receiver, kind 25 records the error with its label, and
        // kind 26 adds the task to the queue and then runs the follow-up.
        run(receiver, context, intent, 24)
        assertSame(intent, receiver.intent)
        val reporter = AFc1dSDK()
        val error = IllegalStateException()
        run(reporter, error, "send", 25)
        assertEquals(listOf(error to "send"), reporter.errors)
        val queue = AFj1zSDK()
        val task = AFi1iSDK()
        var followed = false
        run(queue, task, Runnable { followed = true }, 26)
        assertTrue(followed && queue.tasks.single() === task)
    }

    @Test
    fun webViewClientCallsOverTheChannel() {
        val messenger = MessengerBridge()
        // The proxy chain ends in the messenger bridge, which records each channel name with its
        // argument list.
        val proxy = webview.WebViewClientProxy(webview.ProxyApi(webview.ProxyRegistrar(messenger)))
        val view = WebView(context)
        val cert = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = ""
            override fun getPort() = 0
            override fun proceed(k: PrivateKey?, c: Array<X509Certificate>?) {}
            override fun ignore() {}
            override fun cancel() {}
        }
        // A dynamic proxy gives an instance of the WebResourceRequest interface whose methods all
        // return null.
        val request = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null }
        // Kind 28 sends the certificate request and kind 40 the resource request on WebViewClient
        // channels, each as the third element of the argument list.
        run(proxy, view, cert, 28)
        run(proxy, view, request, 40)
        val prefix = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
        assertEquals(listOf(prefix + "onReceivedClientCertRequest", prefix + "requestLoading"), messenger.sent.map { it.first })
        assertSame(cert, (messenger.sent[0].second as List<*>)[2])
        assertSame(request, (messenger.sent[1].second as List<*>)[2])
    }
}

/*
 * Drives TaskRunnable, one runnable that chooses a small job by its integer type code and runs it
 * on two untyped arguments. The run helper builds the runnable and runs it at once. Each test sets
 * up the arguments for a group of codes and checks what the job left on them or on shared
 * singletons. Some codes hand work to an executor, a Handler or the main Looper, so those tests
 * shut the executor down and await it, or idle the Looper, before asserting. Tests that change
 * global flags put them back in finally blocks so later tests see the defaults.
 */
package app.async

import android.app.Activity
import android.app.Notification
import android.app.Service
import android.app.job.JobParameters
import android.content.ComponentName
import android.graphics.*
import android.graphics.drawable.*
import android.os.*
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.CombineContinuationsWorker
import app.admob.*
import app.ads.*
import app.adsinit.*
import app.adsmanager.*
import app.adservices.AdsServices
import app.auth.AuthStateListener
import app.bridge.AdEventBridge
import app.callbacks.*
import app.channel.EventSender
import app.constraints.ConstraintController
import app.delay.DelayedWorkScheduler
import app.events.*
import app.future.SettableFuture
import app.handler.HandlerEvent
import app.holder.JobHolder
import app.interceptor.DynamiteEventInterceptor
import app.jobs.*
import app.livedata.*
import app.loader.*
import app.loaders.*
import app.mlkit.SharedResource
import app.overlay.*
import app.status.ConnectionStatus
import app.support.CleanupRef
import app.trackers.ConstraintTracker
import app.workutils.*
import com.google.android.gms.internal.ads.*
import com.google.android.gms.internal.measurement.*
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.syvinor.shake.internal.ShakeServices
import com.syvinor.shake.internal.domain.models.*
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.UUID
import java.util.concurrent.*
import java.util.function.Consumer
import kotlin.concurrent.thread
import kotlin.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh TaskRunnable for every call and runs it on the calling thread, so assertions
     * right after it see whatever the job did synchronously.
     */
    private fun run(type: Int, first: Any?, second: Any?) = TaskRunnable(type, first, second).run()

    @Test
    fun messengerConnection() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        // This connection has no binder yet, and code 1 with a null second argument is expected to
        // record the failure message instead of binding.
        val refused = MessengerConnection(executor)
        run(1, refused, null)
        assertEquals("Null service connection", refused.failure)
        // Code 1 run again on the same refused connection with a plain Binder is expected to leave
        // no messenger and state 0.
        run(1, refused, Binder())
        assertTrue(refused.messenger == null && refused.state == 0)

        var got = 0
        val connection = MessengerConnection(executor)
        // The request is queued before any binder arrives, so the test can check that it is
        // delivered once the connection gets a real Messenger binder.
        connection.requests += Message.obtain().apply { what = 5 }
        run(1, connection, Messenger(Handler(Looper.getMainLooper()) { got = it.what; true }).binder)
        // State 2 is what code 1 leaves after a Messenger binder. The queued message is still
        // pending here and goes out through the executor.
        assertEquals(2, connection.state)
        // Shutting down and awaiting the executor lets the send finish. The message then waits on
        // the main Looper, which Robolectric runs only when idled, so got stays 0 until the idle
        // call.
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, got)
    }

    @Test
    fun continuationAndEvents() {
        val results = ArrayList<Result<Any?>>()
        val task = object : Continuation<Any> {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Any>) { results += result }
        }
        val cause = IOException()
        // Code 2 resumes the continuation with the IOException as a failure, which becomes the
        // first entry in results.
        run(2, task, cause)
        val handler = EventHandler(Continuation(EmptyCoroutineContext) { results += it })
        // Codes 3 and 5 each resume the handler's continuation with Unit, which gives the two
        // entries after the failure.
        run(3, Event(), handler)
        run(5, handler, HandlerEvent())
        assertSame(cause, results[0].exceptionOrNull())
        assertEquals(listOf(Unit, Unit), results.drop(1).map { it.getOrNull() })

        val auth = FirebaseAuth()
        val got = ArrayList<Any>()
        // Code 4 calls the listener with the auth instance that was passed as the second argument.
        run(4, AuthStateListener { got += it }, auth)
        assertEquals(listOf(auth), got)
        val services = ShakeServices(app)
        // Codes 25 and 26 feed an activity event and a touch event to separate trackers. Both end
        // up in the same activityHistory in call order, with timestamp and message kept.
        run(25, ActivityEvent(1, "MainActivity resumed"), services.activityTracker)
        run(26, TouchEvent(2, "Tap on Send"), services.touchTracker)
        assertEquals(listOf(1L to "MainActivity resumed", 2L to "Tap on Send"), services.activityHistory.map { it.timestamp to it.message })
    }

    @Test
    fun cleanupAndSharedResourceRelease() {
        val queue = ReferenceQueue<Any>()
        val set = HashSet<Any>()
        var cleaned = 0
        // Three references share one queue but only two are in the set. After all three are
        // enqueued, code 6 drains the queue and is expected to run cleanup for just the two in the
        // set, leaving cleaned at 2 and the set empty.
        val refs = List(3) { CleanupRef(Any(), queue, set) { cleaned++ } }
        set.addAll(refs.take(2))
        refs.forEach { it.enqueue() }
        run(6, queue, set)
        assertTrue(set.isEmpty() && cleaned == 2)

        // With refCount 2, the first code 7 completes its source but leaves the task unreleased,
        // and the second releases it and clears active. A third call on the released resource is
        // expected to throw IllegalStateException.
        val resource = SharedResource().apply { refCount.set(2); active.set(true) }
        val first = TaskCompletionSource<Any?>()
        run(7, resource, first)
        assertTrue(first.task.isComplete && !resource.task.released)
        run(7, resource, TaskCompletionSource<Any?>())
        assertTrue(resource.task.released && !resource.active.get())
        assertThrows(IllegalStateException::class.java) { run(7, resource, TaskCompletionSource<Any?>()) }
    }

    @Test
    fun workSchedulingAndConstraintTrackers() {
        val spec = WorkSpec("w1", "W")
        // Code 8 hands the spec to the delayed scheduler, which is expected to pass it on to its
        // inner scheduler.
        val delayed = DelayedWorkScheduler().also { run(8, spec, it) }
        assertEquals(listOf(spec), delayed.scheduler.scheduled)

        val seen = ArrayList<Any?>()
        val controllers = List(2) { ConstraintController().apply { callback = Consumer { seen += it } } }
        // Code 21 pushes the tracker's current state to every controller in the list. Each
        // callback receives true, and the value is kept as the controller's current value.
        run(21, ArrayList(controllers), ConstraintTracker().apply { currentState = true })
        assertEquals(listOf(true, true), seen)
        assertEquals(true, controllers[1].currentValue)
    }

    @Test
    fun serialExecutorAndForegroundWork() {
        val queued = ArrayList<Runnable>()
        // The backing executor only records runnables, so nothing queued runs until the test calls
        // it.
        val serial = SerialExecutor { queued += it }
        serial.execute { throw IllegalStateException() }
        serial.execute {}
        // While the first task is pending, only one runnable reaches the backing executor, so the
        // serial executor holds the second one back.
        assertEquals(1, queued.size)
        assertThrows(IllegalStateException::class.java) { queued.removeAt(0).run() }
        // The queue drops to zero when the task is taken and returns to one after it throws, so a
        // failing task still lets the next one be scheduled.
        assertEquals(1, queued.size)

        // WorkerParameters is built by reflection through its first constructor, using the
        // argument order this test relies on.
        val params = WorkerParameters::class.java.constructors[0]
            .newInstance(UUID.randomUUID(), Data.EMPTY, emptyList<String>(), WorkerParameters.RuntimeExtras(), 0, null, null, null, null, null) as WorkerParameters
        val step = WorkForegroundRunnable().apply {
            context = app
            workSpec = WorkSpec("w1", "W")
            worker = CombineContinuationsWorker(app, params)
            // A serial executor that runs each task inline keeps the foreground update on the test
            // thread.
            foregroundUpdater = ForegroundUpdater(SerialExecutor { it.run() })
        }
        val info = ForegroundInfo(1, Notification())
        // Code 23 takes a completed future holding the ForegroundInfo. It is expected to mark the
        // worker as run in foreground, store the info under the worker's id and complete the
        // step's future with null.
        run(23, SettableFuture().apply { set(info) }, step)
        assertTrue(step.worker.isRunInForeground)
        assertSame(info, step.foregroundUpdater.foreground[params.id])
        assertNull(step.future.get())

        // When the future holds null, the step's own future is expected to fail with
        // IllegalStateException, which get wraps in an ExecutionException.
        val missing = WorkForegroundRunnable().apply { workSpec = WorkSpec("w2", "W") }
        run(23, SettableFuture().apply { set(null) }, missing)
        val e = assertThrows(ExecutionException::class.java) { missing.future.get() }
        assertTrue(e.cause is IllegalStateException)
    }

    @Test
    fun ads() {
        // Code 9 loads the request params into a controller that has an ad unit id. Code 10 on a
        // ManagerAdView without one is expected to record an IllegalStateException on
        // zzbtl.instance, tagged AdManagerAdView.loadAd.
        val view = BaseAdView(app).apply { controller.adUnitId = "unit" }
        run(9, view, LoadRequest().apply { params = "p" })
        run(10, ManagerAdView(app), ManagerLoadRequest())
        assertEquals("p", view.controller.loaded)
        assertTrue(zzbtl.instance.error is IllegalStateException && zzbtl.instance.where == "AdManagerAdView.loadAd")

        val sender = EventSender()
        // Code 20 forwards the event map through the bridge to the sender under the method name
        // onAdEvent, and code 24 stores the application context on the initializer.
        run(20, hashMapOf("event" to "loaded"), AdEventBridge().apply { this.sender = sender })
        assertEquals("onAdEvent", sender.method)
        assertSame(app, AdsInitializer().also { run(24, it, app) }.context)

        val dispatcher = AdsServices.instance.dispatcher
        val request = AdRequest().apply { context = app; adUnitId = "u"; payload = "p" }
        val later = ArrayList<Runnable>()
        // While the dispatcher is synchronous, code 28 handles the request at once. With async
        // set, the work goes to the zzgbn executor, so there is only one handled entry until the
        // queued runnable runs.
        run(28, request, zzgbn { later += it })
        dispatcher.async = true
        run(28, request, zzgbn { later += it })
        dispatcher.async = false
        assertEquals(1, dispatcher.handled.size)
        later.single().run()
        // Each handled entry is the adUnitId and the payload joined by a colon.
        assertEquals(listOf("u:p", "u:p"), dispatcher.handled)
    }

    @Test
    fun adPreferencesAreReadAndNotified() {
        val prefs = app.getSharedPreferences("admob", 0)
        prefs.edit().putBoolean("use_https", true).putString("app_settings_json", "{}")
            .putString("native_advanced_settings", "{\"a\":1}").commit()
        val manager = AdSharedPreferenceManager()
        // Code 29 reads the admob preferences into the manager's flags and settings fields and
        // marks it loaded.
        run(29, manager, app)
        assertTrue(manager.useHttps && manager.contentUrlOptedOut && manager.loaded)
        assertEquals("{}", manager.appSettings.zzc())

        // Invalid JSON for the native settings, with both flags on, is expected to keep the
        // earlier parsed value for a and to read app settings back as an empty string.
        prefs.edit().putString("native_advanced_settings", "not json").commit()
        zzbdq.zzg.value = true
        AdsConfig.instance.flags.value = true
        // The flags are shared singletons, so they are reset in finally even when run throws.
        try {
            run(29, manager, app)
        } finally {
            zzbdq.zzg.value = false
            AdsConfig.instance.flags.value = false
        }
        assertEquals(1, manager.nativeAdvancedSettings.getInt("a"))
        assertEquals("", manager.appSettings.zzc())
    }

    @Test
    fun loaderDeliversOrDropsResults() {
        val loader = TaskLoader().apply { data = LoaderData() }
        val task = LoadTask(loader).also { loader.task = it }
        // Code 11 delivers a result for the loader's current task: the data value is set, the
        // loader's task reference is cleared and the task reaches status 3.
        run(11, "result", task)
        assertTrue(loader.data.value == "result" && loader.task == null && task.status == 3)

        // The result of a cancelled task that is the loader's cancellingTask is dropped. The
        // cancellingTask slot is cleared and that task reaches status 3, while the pending task's
        // status reads 2.
        val cancelled = LoadTask(loader).apply { cancelled.set(true) }
        val pending = LoadTask(loader)
        loader.task = pending
        loader.cancellingTask = cancelled
        run(11, "stale", cancelled)
        assertTrue(loader.data.value == "result" && loader.cancellingTask == null)
        assertEquals(listOf(2, 3), listOf(pending.status, cancelled.status))

        // When the job runs on another thread, delivery is posted to the main Looper, so the value
        // changes only after the Looper is idled.
        thread { run(11, "posted", pending) }.join()
        assertEquals("result", loader.data.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("posted", loader.data.value)
    }

    @Test
    fun measurementServiceCalls() {
        val helper = MeasurementHelper()
        val component = AppComponent().also {
            it.context = app; it.logger = Logger(); it.scheduler = ServiceHelper(); it.config = Flags(null); it.measurementHelper = helper
        }
        val client = Measurement().apply { this.component = component; sessionInfo = SessionInfo() }
        component.client = client
        val dynamite = AppMeasurementDynamiteService().apply { a = component }
        val request = ReferrerRequest().apply { packageName = "pkg"; owner = client }
        // This uses the three-argument constructor rather than a type code. A zzbr that returns
        // null makes run throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { TaskRunnable(request, zzbr { null }, request).run() }
        var received: Any? = null
        // Code 13 passes the client's sessionInfo to the zzcy callback, and code 14 sets the
        // helper's enabled flag to true.
        run(13, zzcy { received = it }, dynamite)
        run(14, true, helper)
        assertTrue(received === client.sessionInfo && helper.enabled)
        val interceptor = DynamiteEventInterceptor()
        // Registering the same interceptor twice is accepted, but a different interceptor on the
        // same service is expected to throw IllegalStateException.
        run(15, interceptor, dynamite)
        run(15, interceptor, dynamite)
        assertThrows(IllegalStateException::class.java) { run(15, DynamiteEventInterceptor(), dynamite) }

        run(16, null, client)
        var screen = ""
        client.service = MeasurementService { id, name, className, pkg -> screen = "$id $name $className $pkg" }
        // Once a service is set, code 16 forwards the id, name and class name with the app's
        // package name and counts one completed call.
        run(16, ScreenEvent().apply { id = 3; name = "Home"; className = "H" }, client)
        assertTrue(screen == "3 Home H ${app.packageName}" && client.completedCalls == 1)
        val connector = ServiceConnector().apply { this.client = client }
        // Code 17 with a component name is expected to clear the client's service.
        run(17, ComponentName(app, "X"), connector)
        assertNull(client.service)
        // The logger ends with exactly two error lines, one for the null referrer response and one
        // for the screen send that failed.
        assertEquals(listOf("Install Referrer Service returned a null response", "Failed to send current screen to service"), component.logger.errors.lines)

        // Across the three code 18 runs the client records two failures and one connect. Retry
        // work runs on retryExecutor, so it is shut down and awaited before the counts are read.
        run(18, ConnectionStatus(7777), connector)
        Flags.RETRY_ON_ERROR.value = true
        Flags.RETRY_DELAY_MS.value = 0L
        try {
            run(18, ConnectionStatus(1), connector)
            run(18, ConnectionStatus(7777), connector)
            client.retryExecutor.shutdown()
            client.retryExecutor.awaitTermination(5, TimeUnit.SECONDS)
        } finally {
            Flags.RETRY_ON_ERROR.value = false
            // Puts the flags back to retry off and a 60000 ms delay so other tests see the
            // defaults.
            Flags.RETRY_DELAY_MS.value = 60000L
        }
        assertEquals(listOf(2, 1), listOf(client.failures, client.connects))

        var finished = false
        // A Service that also implements JobHandler. Code 19 is expected to call finishJob on the
        // holder's service.
        val jobService = object : Service(), JobHandler {
            override fun onBind(intent: android.content.Intent?) = null
            override fun finishJob(params: JobParameters?) { finished = true }
        }
        run(19, JobHolder().apply { service = jobService }, null)
        assertTrue(finished)
    }

    @Test
    fun windowBackground() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val drawable = BitmapDrawable(app.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Code 27 sets the drawable as the decor view background of the window of the target
        // host's activity.
        run(27, BackgroundLoader().apply { target = WindowHost().apply { this.activity = activity } }, drawable)
        assertSame(drawable, activity.window.decorView.background)
    }
}

package app.async

import android.app.Activity
import android.app.Service
import android.app.job.JobParameters
import android.content.ComponentName
import android.graphics.*
import android.graphics.drawable.*
import android.os.*
import androidx.work.Data
import androidx.work.WorkerParameters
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
import app.tasks.TaskContinuation
import app.trackers.ConstraintTracker
import app.work.*
import app.workspec.WorkSpec
import app.workutils.*
import com.google.android.gms.internal.ads.*
import com.google.android.gms.internal.measurement.*
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.syvinor.shake.internal.b_2
import com.syvinor.shake.internal.ba
import com.syvinor.shake.internal.domain.models.*
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.UUID
import java.util.concurrent.*
import java.util.function.Consumer
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun messengerConnection() {
        val executor = Executors.newSingleThreadScheduledExecutor()
        val refused = MessengerConnection(executor)
        TaskRunnable(1, refused, null).run()
        TaskRunnable(1, refused, Binder()).run()
        assertEquals(0, refused.state)
        assertTrue(refused.failure!!.startsWith("Invalid interface descriptor"))

        var got = 0
        val connection = MessengerConnection(executor)
        connection.requests += Message.obtain().apply { what = 5 }
        TaskRunnable(1, connection, Messenger(Handler(Looper.getMainLooper()) { got = it.what; true }).binder).run()
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, connection.state)
        assertEquals(5, got)
    }

    @Test
    fun continuationAndEvents() {
        val results = ArrayList<Result<Any?>>()
        val task = object : TaskContinuation {
            override val context = EmptyCoroutineContext
            override fun resumeWith(result: Result<Any>) { results += result }
        }
        val cause = IOException()
        TaskRunnable(2, task, cause).run()
        val handler = EventHandler(Continuation(EmptyCoroutineContext) { results += it })
        TaskRunnable(3, Event(), handler).run()
        TaskRunnable(5, handler, HandlerEvent()).run()
        assertSame(cause, results[0].exceptionOrNull())
        assertEquals(listOf(Unit, Unit), results.drop(1).map { it.getOrNull() })
    }

    @Test
    fun authState() {
        val auth = FirebaseAuth()
        var got: FirebaseAuth? = null
        TaskRunnable(4, AuthStateListener { got = it }, auth).run()
        assertSame(auth, got)
    }

    @Test
    fun cleanupClearsQueuedReferencesUntilTheSetIsEmpty() {
        val queue = ReferenceQueue<Any>()
        val set = HashSet<Any>()
        val refs = List(3) { CleanupRef(Any(), queue, set) {} }
        set.addAll(refs.take(2))
        refs.forEach { it.enqueue() }
        TaskRunnable(6, queue, set).run()
        assertTrue(set.isEmpty())
    }

    @Test
    fun sharedResourceIsReleasedByTheLastRelease() {
        val resource = SharedResource().apply { refCount.set(2); active.set(true) }
        val first = TaskCompletionSource<Any?>()
        TaskRunnable(7, resource, first).run()
        assertTrue(first.task.isComplete)
        assertFalse(resource.task.released)
        TaskRunnable(7, resource, TaskCompletionSource<Any?>()).run()
        assertTrue(resource.task.released)
        assertFalse(resource.active.get())
        assertThrows(IllegalStateException::class.java) { TaskRunnable(7, resource, TaskCompletionSource<Any?>()).run() }
    }

    @Test
    fun workSchedulingAndConstraintTrackers() {
        val spec = WorkSpec("w1", "W")
        val delayed = DelayedWorkScheduler()
        TaskRunnable(8, spec, delayed).run()
        assertEquals(listOf(spec), delayed.scheduler.scheduled)

        val seen = ArrayList<Any?>()
        val controllers = List(2) { ConstraintController().apply { callback = Consumer { seen += it } } }
        TaskRunnable(21, ArrayList(controllers), ConstraintTracker().apply { currentState = true }).run()
        assertEquals(listOf(true, true), seen)
        assertEquals(true, controllers[1].currentValue)
    }

    @Test
    fun serialExecutorAndForegroundWork() {
        val queued = ArrayList<Runnable>()
        val order = ArrayList<Int>()
        val serial = SerialExecutor { queued += it }
        serial.execute { order += 1; throw IllegalStateException() }
        serial.execute { order += 2 }
        assertEquals(1, queued.size)
        assertThrows(IllegalStateException::class.java) { queued.removeAt(0).run() }
        queued.removeAt(0).run()
        assertEquals(listOf(1, 2), order)

        val params = WorkerParameters::class.java.constructors[0]
            .newInstance(UUID.randomUUID(), Data.EMPTY, emptyList<String>(), WorkerParameters.RuntimeExtras(), 0, null, null, null, null, null) as WorkerParameters
        val step = WorkForegroundRunnable().apply {
            context = app
            workSpec = WorkSpec("w1", "W")
            worker = CombineContinuationsWorker(app, params)
            foregroundUpdater = ForegroundUpdater(SerialExecutor { it.run() })
        }
        val info = ForegroundInfo()
        TaskRunnable(23, SettableFuture().apply { set(info) }, step).run()
        assertTrue(step.worker.isRunInForeground)
        assertSame(info, step.foregroundUpdater.foreground[params.id])
        assertNull(step.future.get())

        val missing = WorkForegroundRunnable().apply { workSpec = WorkSpec("w2", "W") }
        TaskRunnable(23, SettableFuture().apply { set(null) }, missing).run()
        val e = assertThrows(ExecutionException::class.java) { missing.future.get() }
        assertTrue(e.cause is IllegalStateException)
    }

    @Test
    fun ads() {
        val view = BaseAdView(app).apply { controller.adUnitId = "unit" }
        TaskRunnable(9, view, LoadRequest().apply { params = "p" }).run()
        assertEquals("p", view.controller.loaded)
        TaskRunnable(10, ManagerAdView(app), ManagerLoadRequest()).run()
        assertTrue(zzbtl.instance.error is IllegalStateException)
        assertEquals("AdManagerAdView.loadAd", zzbtl.instance.where)

        val bridge = AdEventBridge().apply { sender = EventSender() }
        TaskRunnable(20, hashMapOf("event" to "loaded"), bridge).run()
        assertEquals("onAdEvent", (bridge.sender as EventSender).method)
        val initializer = AdsInitializer()
        TaskRunnable(24, initializer, app).run()
        assertSame(app, initializer.context)

        val dispatcher = AdsServices.instance.dispatcher
        val request = AdRequest().apply { context = app; adUnitId = "u"; payload = "p" }
        val later = ArrayList<Runnable>()
        TaskRunnable(28, request, zzgbn { later += it }).run()
        dispatcher.async = true
        TaskRunnable(28, request, zzgbn { later += it }).run()
        dispatcher.async = false
        assertEquals(1, dispatcher.handled.size)
        later.single().run()
        assertEquals(listOf("u:p", "u:p"), dispatcher.handled)
    }

    @Test
    fun adPreferencesAreReadAndNotified() {
        val prefs = app.getSharedPreferences("admob", 0)
        prefs.edit().putBoolean("use_https", true).putInt("version_code", 7).putString("app_settings_json", "{}")
            .putString("native_advanced_settings", "{\"a\":1}").commit()
        val manager = AdSharedPreferenceManager()
        TaskRunnable(29, manager, app).run()
        assertTrue(manager.useHttps && manager.contentUrlOptedOut && manager.loaded)
        assertEquals(7, manager.versionCode)
        assertEquals("{}", manager.appSettings.zzc())

        prefs.edit().putString("native_advanced_settings", "not json").commit()
        zzbdq.zzg.value = true
        AdsConfig.instance.flags.value = true
        try {
            TaskRunnable(29, manager, app).run()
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
        TaskRunnable(11, "result", task).run()
        assertEquals("result", loader.data.value)
        assertNull(loader.task)
        assertEquals(3, task.status)

        val cancelled = LoadTask(loader).apply { cancelled.set(true) }
        val pending = LoadTask(loader)
        loader.task = pending
        loader.cancellingTask = cancelled
        TaskRunnable(11, "stale", cancelled).run()
        assertEquals("result", loader.data.value)
        assertNull(loader.cancellingTask)
        assertEquals(2, pending.status)
        assertEquals(3, cancelled.status)

        thread { TaskRunnable(11, "posted", pending).run() }.join()
        assertEquals("result", loader.data.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("posted", loader.data.value)
    }

    @Test
    fun measurementServiceCalls() {
        val logger = Logger()
        val helper = MeasurementHelper()
        val component = AppComponent().also {
            it.context = app; it.logger = logger; it.scheduler = ServiceHelper(); it.config = Flags(null); it.measurementHelper = helper
        }
        val client = Measurement().apply { this.component = component; sessionInfo = SessionInfo() }
        component.client = client
        val dynamite = AppMeasurementDynamiteService().apply { a = component }
        val request = ReferrerRequest().apply { packageName = "pkg"; owner = client }
        assertThrows(IllegalStateException::class.java) { TaskRunnable(request, zzbr { null }, request).run() }
        var received: Any? = null
        TaskRunnable(13, zzcy { received = it }, dynamite).run()
        assertSame(client.sessionInfo, received)
        TaskRunnable(14, true, helper).run()
        assertEquals(true, helper.enabled)
        val interceptor = DynamiteEventInterceptor()
        TaskRunnable(15, interceptor, dynamite).run()
        TaskRunnable(15, interceptor, dynamite).run()
        assertThrows(IllegalStateException::class.java) { TaskRunnable(15, DynamiteEventInterceptor(), dynamite).run() }

        TaskRunnable(16, null, client).run()
        val screens = ArrayList<String>()
        client.service = MeasurementService { id, name, className, pkg -> screens += "$id $name $className $pkg" }
        TaskRunnable(16, ScreenEvent().apply { id = 3; name = "Home"; className = "H" }, client).run()
        assertEquals(listOf("3 Home H ${app.packageName}"), screens)
        assertEquals(1, client.completedCalls)
        val connector = ServiceConnector().apply { this.client = client }
        TaskRunnable(17, ComponentName(app, "X"), connector).run()
        assertNull(client.service)
        assertEquals(listOf("Install Referrer Service returned a null response", "Failed to send current screen to service"), logger.errors.lines)

        TaskRunnable(18, ConnectionStatus(7777), connector).run()
        Flags.RETRY_ON_ERROR.value = true
        Flags.RETRY_DELAY_MS.value = 0L
        try {
            TaskRunnable(18, ConnectionStatus(1), connector).run()
            TaskRunnable(18, ConnectionStatus(7777), connector).run()
            client.retryExecutor.shutdown()
            client.retryExecutor.awaitTermination(5, TimeUnit.SECONDS)
        } finally {
            Flags.RETRY_ON_ERROR.value = false
            Flags.RETRY_DELAY_MS.value = 60000L
        }
        assertEquals(2, client.failures)
        assertEquals(1, client.connects)

        var finished = false
        val jobService = object : Service(), JobHandler {
            override fun onBind(intent: android.content.Intent?) = null
            override fun finishJob(params: JobParameters?) { finished = true }
        }
        TaskRunnable(19, JobHolder().apply { service = jobService }, null).run()
        assertTrue(finished)
    }

    @Test
    fun sdkEventsReachTheirListeners() {
        val activities = ArrayList<ActivityEvent>()
        val touches = ArrayList<TouchEvent>()
        val activity = ActivityEvent()
        val touch = TouchEvent()
        TaskRunnable(25, activity, b_2 { activities += it }).run()
        TaskRunnable(26, touch, ba { touches += it }).run()
        assertEquals(listOf(activity), activities)
        assertEquals(listOf(touch), touches)
    }

    @Test
    fun windowBackground() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val drawable = BitmapDrawable(app.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        TaskRunnable(27, BackgroundLoader().apply { target = WindowHost().apply { this.activity = activity } }, drawable).run()
        assertSame(drawable, activity.window.decorView.background)
    }
}

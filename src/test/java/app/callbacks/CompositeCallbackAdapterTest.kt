/*
 * Checks CompositeCallbackAdapter, which has constructors for many unrelated targets and forwards
 * each callback method to the target it was built with. Every test wraps one kind of target, such
 * as a camera session, dispatch task, result sink, quirk set, transport, media source, overlay
 * state, layout or billing activity, calls the matching method and asserts on that target. The Int
 * constructors choose their delegate from the number, and one test checks which delegate each
 * value gives. The silent report test starts a local backend, points a system property at it and
 * joins the service scope's child jobs before reading what arrived.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.os.*
import android.util.JsonWriter
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.*
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import backend.ShakeBackend
import capturesession.SessionCompatApi28
import channel.ResultSink
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.zzfru
import com.syvinor.shake.internal.*
import com.syvinor.shake.report.ReportType
import dash.ManifestMediaSource
import devicequirks.DeviceQuirks
import flags.FlagTracker
import io.sentry.*
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath
import java.io.*
import kotlinx.coroutines.*
import loader.*
import media.TrackFormat
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import overlay.OverlayState
import packets.EnginePacket
import protocol.OutgoingPacket
import quirks.QuirkSet
import realtime.ConnectionManager
import result.ActivityOutcome
import shakeplugin.ShakePluginHandler
import tasks.DispatchTask
import transport.EngineTransport
import variant.VariantValue

@RunWith(RobolectricTestRunner::class)
class CompositeCallbackAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun constructorsPickTheDelegate() {
        // Robolectric creates the camera session without calling a real constructor. Wrapping it
        // with a Handler should give a SessionCompatApi28 around the same session.
        val session = Shadow.newInstanceOf(Class.forName("android.hardware.camera2.impl.CameraCaptureSessionImpl"))
        val wrapped = CompositeCallbackAdapter(session as CameraCaptureSession, Handler(Looper.getMainLooper())).delegate
        assertSame(session, (wrapped as SessionCompatApi28).session)
        // The Int constructors choose the delegate: 21 gives a VariantValue with code 22, 26 gives
        // a VariantOption with code 8, and 27 gives the ExtraSupportedSurfaceCombinationsQuirk
        // from the global DeviceQuirks set.
        assertEquals(22, (CompositeCallbackAdapter(21).delegate as VariantValue).code)
        assertEquals(8, (CompositeCallbackAdapter(26).delegate as VariantOption).code)
        val extra = ExtraSupportedSurfaceCombinationsQuirk()
        // The quirk is installed globally so the 27 constructor can find it.
        DeviceQuirks.quirks = QuirkSet(listOf(extra))
        assertSame(extra, CompositeCallbackAdapter(27).delegate)
    }

    @Test
    fun silentReportCarriesScreenshotAndVideo() = runBlocking {
        val backend = ShakeBackend().start()
        // The services read their API URL from this system property, so it has to be set before
        // ShakeServices is built.
        System.setProperty("shake.api.url", backend.url)
        val services = ShakeServices(context)
        // A running activity exists before reporting, and the report is then expected to carry a
        // non-empty screenshot.
        Robolectric.buildActivity(Activity::class.java).setup()
        val recorder = services.silentReporter.recorder.apply { recording = true }
        val video = File(context.cacheDir, "v.mp4").apply { writeText("clip") }
        suspend fun report(videoPath: String?) {
            // onRecordingFinished passes the video path to the dispatch task, which sends a
            // NON_FATAL report on the services scope. Joining the scope's children waits for that
            // upload.
            CompositeCallbackAdapter(DispatchTask(services.silentReporter, "checkout", IllegalStateException("boom"), 0)).onRecordingFinished(videoPath)
            services.scope.coroutineContext.job.children.forEach { it.join() }
        }
        report(video.path)
        // Finishing the recording is expected to stop the recorder and show a Report sent toast.
        assertTrue(!recorder.recording)
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast())
        val sent = backend.reports.single()
        assertEquals("NON_FATAL", sent.getString("type"))
        // Report fields hold upload paths, and the last path segment is the key for the bytes the
        // backend stored.
        fun file(key: String) = backend.files[sent.getString(key).substringAfterLast('/')]!!
        assertEquals("clip", String(file("video")))
        assertTrue(file("screenshot").size > 0)
        // An unset video is left out; a file that cannot be uploaded keeps its report pending.
        report(null)
        assertFalse(backend.reports[1].has("video"))
        report("/videos/missing.mp4")
        assertEquals("/videos/missing.mp4", services.reportManager.pendingReports.single().localVideo)
        // The backend still holds two reports, so nothing was sent for the missing file.
        assertEquals(2, backend.reports.size)
        backend.stop()
    }

    @Test
    fun measurementSqliteTorchFlagsAndDismiss() {
        val events = MeasurementEvents()
        // With a null origin, logErrorEvent logs one event named _err with origin auto. A null
        // Bundle makes the call fail.
        CompositeCallbackAdapter(events).logErrorEvent(null, "x", Bundle())
        assertEquals("auto/_err", events.events.single().let { it.origin + "/" + it.name })
        assertTrue(runCatching { CompositeCallbackAdapter(events).logErrorEvent("app", "x", null) }.isFailure)

        val sink = ResultSink()
        // sendSqliteError reports the code sqlite_error with the given message, and
        // sendSerializable passes its value through as the result.
        CompositeCallbackAdapter(sink).sendSqliteError("locked", hashMapOf("sql" to "x"))
        assertEquals("sqlite_error" to "locked", sink.errorCode to sink.errorMessage)
        CompositeCallbackAdapter(sink).sendSerializable(42)
        assertEquals(42, sink.result)

        // The quirk set holds an unrelated string plus, when modes are given, a torch quirk. Torch
        // for 3A is expected only for modes [1], not for null or [1, 5].
        fun torch(modes: IntArray?) = CompositeCallbackAdapter(QuirkSet(listOfNotNull("other", modes?.let { TorchFlashRequiredFor3aUpdateQuirk(it) })))
        assertEquals(listOf(false, true, false), listOf(null, intArrayOf(1), intArrayOf(1, 5)).map { torch(it).shouldUseTorchFor3aUpdate() })

        // Built from 3, the delegate is a FlagTracker, and only the flag passed with true ends up
        // marked.
        val tracker = CompositeCallbackAdapter(3).apply { handleFlag(4, false); handleFlag(7, true) }.delegate as FlagTracker
        assertEquals(setOf(7), tracker.marked)

        val plugin = ShakePluginHandler()
        CompositeCallbackAdapter(plugin).onShakeDismiss()
        assertEquals("onShakeDismiss", plugin.channel.calls.single().first)
    }

    @Test
    fun writeJsonWritesParams() {
        // writeJson is called inside an object the test has already opened, so the output shows
        // exactly the params member it adds.
        fun json(delegate: String?) = StringWriter().also { out ->
            JsonWriter(out).apply { beginObject(); CompositeCallbackAdapter(delegate).writeJson(this); endObject(); close() }
        }.toString()
        // A non-null string becomes error_description, and null still writes an empty params
        // object.
        assertEquals("""{"params":{"error_description":"denied"}}""", json("denied"))
        assertEquals("""{"params":{}}""", json(null))
    }

    @Test
    fun parseSettingsByVersion() {
        // The clock always returns 1000 ms, so version 3 expires at now plus cache_duration
        // seconds: 1000 + 60 × 1000 = 61000.
        val adapter = CompositeCallbackAdapter(TimeSource { 1000L })
        val v3 = adapter.parseSettings(JSONObject("""{"settings_version":3,"cache_duration":60}"""))
        assertEquals(3 to 61000L, v3.settingsVersion to v3.expiresAtMillis)
        // Any other version is read as version 0 with an hour's expiry that ignores
        // cache_duration: 1000 + 3600 × 1000 = 3601000.
        val other = adapter.parseSettings(JSONObject("""{"settings_version":4,"cache_duration":60}"""))
        assertEquals(0 to 3601000L, other.settingsVersion to other.expiresAtMillis)
        // A missing settings_version surfaces as JSONException.
        assertTrue(runCatching { adapter.parseSettings(JSONObject("{}")) }.exceptionOrNull() is JSONException)
    }

    @Test
    fun handlePacketReadyStates() {
        // readyState starts at 1. An open packet moves it to 2 and makes the transport writable.
        val transport = EngineTransport().apply { readyState = 1 }
        val seen = mutableListOf<String>()
        listOf("open", "packet", "close").forEach { e -> transport.on(e) { seen.add(e) } }
        val adapter = CompositeCallbackAdapter(transport)
        assertTrue(adapter.handlePacket(EnginePacket("open")) && transport.readyState == 2 && transport.writable)
        // A second open still returns true, and close returns false and moves the state to 3. The
        // three calls emit four events in all: open, packet, packet, close.
        assertTrue(adapter.handlePacket(EnginePacket("open")))
        assertTrue(!adapter.handlePacket(EnginePacket("close")) && transport.readyState == 3)
        assertEquals(listOf("open", "packet", "packet", "close"), seen)
    }

    @Test
    fun cachedEnvelopeSender() {
        val logged = mutableListOf<String>()
        val options = SentryOptions().apply {
            isDebug = true
            // The logger delegates to the no-op logger but records each level with its formatted
            // message so the output can be asserted.
            setLogger(object : ILogger by NoOpLogger.getInstance() {
                override fun log(level: SentryLevel, message: String, vararg args: Any?) { logged.add("$level ${message.format(*args)}") }
            })
        }
        val dirPath = SendFireAndForgetDirPath { options.cacheDirPath }
        // Without cacheDirPath, create logs one error and returns null. Once it is set, the sender
        // it returns logs the directory it starts processing.
        assertNull(CompositeCallbackAdapter(dirPath).create(NoOpHub.getInstance(), options))
        assertEquals("ERROR No cache dir path is defined in options.", logged.single())
        options.cacheDirPath = context.cacheDir.path
        CompositeCallbackAdapter(dirPath).create(NoOpHub.getInstance(), options)!!.send()
        assertTrue("DEBUG Started processing cached files from ${context.cacheDir.path}" in logged)
    }

    @Test
    fun manifestLoadCallbacks() {
        val source = ManifestMediaSource()
        val adapter = CompositeCallbackAdapter(source)
        // The expected 3800 equals 5000 − 1200, the loadable's second value minus the second
        // argument passed here.
        adapter.onLoadCompleted(ResultLoadable(4, 5000L), 1200L, 10L)
        assertEquals(3800L, source.elapsedRealtimeOffsetMs)
        assertTrue(source.manifestProcessed && source.eventDispatcher.completed.size == 1)
        val loadable = ResultLoadable(4)
        // forwardChunk is expected to record the loadable as canceled on the source.
        adapter.forwardChunk(loadable, 1L, 2L, false)
        assertSame(loadable, source.canceled)
        val error = IOException("timeout")
        // An IOException on load returns DONT_RETRY and is stored as the source's timestamp error.
        assertSame(LoadOutcomes.DONT_RETRY, adapter.onLoadError(loadable, 1L, 2L, error, 3))
        assertSame(error, source.timestampError)
    }

    @Test
    fun overlayCodes() {
        val state = OverlayState().apply { overlayData = "data"; overlayActive = true }
        val adapter = CompositeCallbackAdapter(state)
        // The codes are fed in order. Each of the first four adds one callback in that order, 8152
        // also stores its token, and 9999 adds nothing.
        listOf(8152 to "tok", 8153 to "", 8155 to null, 8161 to null, 9999 to null).forEach { adapter.zza(zzfru(it.first, it.second)) }
        assertEquals("tok", state.overlayToken)
        assertEquals(
            listOf("onLMDOverlayOpened", "onLMDOverlayClicked", "onLMDOverlayClose", "onLMDOverlayFailedToOpen"),
            state.callbacks.map { it.first }
        )
        // The failure callback carries its code as a string under the key error.
        assertEquals(mapOf("error" to "8161"), state.callbacks.last().second)
        // 8157 clears the token, the data and the active flag.
        adapter.zza(zzfru(8157, null))
        assertTrue(state.overlayToken == null && state.overlayData == null && !state.overlayActive)
    }

    @Test
    fun imageSupportLevels() {
        val adapter = CompositeCallbackAdapter(null as Any?)
        val levels = listOf(null, "video/mp4", "image/avif", "image/heic", "image/png", "image/gif")
            .map { adapter.getImageSupportLevel(TrackFormat(it)) }
        // A missing or non-image MIME type gives 0, avif, heic and png give 4, and gif gives 1.
        assertEquals(listOf(0, 0, 4, 4, 4, 1), levels)
    }

    @Test
    fun flushSendsOnlyTheOldestPacket() {
        // With encoding on, flushPending writes the text and byte parts to the engine but not the
        // number, and moves only the first buffered packet to sent.
        val manager = ConnectionManager().apply { encoding = true }
        val first = OutgoingPacket("a")
        manager.packetBuffer.addAll(listOf(first, OutgoingPacket("b")))
        val bytes = byteArrayOf(1)
        CompositeCallbackAdapter(manager).flushPending(arrayOf("text", 3, bytes))
        assertEquals(listOf("text", bytes), manager.engine.written)
        assertEquals(listOf(first), manager.sent)
    }

    @Test
    fun windowInsetsSetDrawingState() {
        val layout = CoordinatorLayout(context)
        val seen = ArrayList<WindowInsetsCompat>()
        layout.addView(View(context).apply { fitsSystemWindows = true }, CoordinatorLayout.LayoutParams(10, 10).apply {
            behavior = object : CoordinatorLayout.Behavior<View>() {
                override fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: WindowInsetsCompat) = insets.also { seen += it }
            }
        })
        // A non-zero top inset is stored, turns on status bar background drawing and clears
        // willNotDraw, and the behavior of the child that fits system windows sees the same
        // insets. A zero top inset turns drawing back off.
        val adapter = CompositeCallbackAdapter(layout)
        fun insets(top: Int) = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 0)).build()
        val top = insets(24)
        assertSame(top, adapter.onApplyWindowInsets(layout, top))
        assertTrue(layout.lastInsets == top && layout.drawStatusBarBackground && !layout.willNotDraw() && seen == listOf(top))
        adapter.onApplyWindowInsets(layout, insets(0))
        assertTrue(!layout.drawStatusBarBackground && layout.willNotDraw())
    }

    @Test
    fun billingResultSentAndFinished() {
        val activity = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).create().get()
        var received: Int? = null
        activity.h = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { received = resultCode }
        }
        // RESPONSE_CODE 7 is passed on to the receiver, and without that extra the receiver gets
        // 6. In both cases the activity is finishing afterwards.
        val data = Intent().putExtra("RESPONSE_CODE", 7)
        CompositeCallbackAdapter(activity).handleBillingResult(ActivityOutcome(Activity.RESULT_OK, data))
        assertEquals(7, received)
        CompositeCallbackAdapter(activity).handleBillingResult(ActivityOutcome(Activity.RESULT_OK, Intent().putExtra("other", 1)))
        assertEquals(6, received)
        assertTrue(activity.isFinishing)
    }
}

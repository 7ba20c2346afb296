/*
 * Adapts one untyped delegate object to many unrelated callback interfaces, such as camera, crash
 * reporting, media loading, billing, sockets, window insets and plugin channels. Each method casts
 * `delegate` to the one type it needs and forwards to it, so only methods matching the delegate's
 * real type can run; any other method throws ClassCastException at its cast. The secondary
 * constructors choose that delegate: a quirk from a QuirkSet, a capture-session wrapper, or an
 * object picked by an integer code. The class keeps no state of its own beyond `delegate`, and no
 * method needs another to run first.
 */
package app.callbacks

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.JsonWriter
import android.util.Log
import android.view.View

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.zzbby
import com.google.android.gms.internal.ads.zzbza
import com.google.android.gms.internal.ads.zzfru
import com.google.android.gms.internal.ads.zzfrv
import com.google.android.gms.internal.play_billing.zzc
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.CaptureSessionParams
import com.syvinor.shake.internal.RecordingListener
import com.syvinor.shake.internal.SilentReporter
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeDismissListener

import io.sentry.DirectorySendFireAndForget
import io.sentry.EnvelopeSender
import io.sentry.IScopes
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.util.Objects

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import adsconfig.AdsClientConfig
import cameracompat.AeModes
import capturecompat.SessionCompatBase
import capturesession.SessionCompatApi28
import channel.ResultSink
import dash.ManifestMediaSource
import database.QueryResultCallback
import devicequirks.DeviceQuirks
import eventqueue.EventQueue
import events.LoadEventRecord
import flags.FlagTracker
import imaging.FormatSupportCallback
import loader.LoadCallback
import loader.LoadOutcomes
import loader.Loadable
import loader.ResultLoadable
import logging.CameraLog
import media.MimeTypeUtil
import media.TrackFormat
import overlay.OverlayState
import packets.EnginePacket
import platform.DeviceInfo
import protocol.OutgoingPacket
import quirks.QuirkSet
import realtime.ConnectionManager
import renderer.Capabilities
import result.ActivityOutcome
import result.OutcomeCallback
import retry.RetryAction
import runnables.DispatchRunnable
import serialization.JsonPayload
import settings.SettingsSnapshot
import settings.SettingsTransform
import shakeplugin.ShakePluginHandler
import socket.PacketCallback
import tasks.DispatchTask
import transport.EngineTransport
import variant.VariantValue

/**
 * `delegate` is set once by the constructor and never reassigned here, so an instance serves
 * exactly one of the roles below for its whole life.
 */
class CompositeCallbackAdapter(@JvmField val delegate: Any?) :
    ClientEventListener,
    com.google.android.gms.common.internal.e_2,
    RecordingListener,
    zzfrv,
    JsonPayload,
    io.flutter.plugin.editing.a_2,
    SendFireAndForgetFactory,
    androidx.appcompat.widget.r0_2,
    LoadCallback,
    ShakeDismissListener,
    OnApplyWindowInsetsListener,
    FormatSupportCallback,
    QueryResultCallback,
    OutcomeCallback,
    PacketCallback {

    /**
     * The delegate is the torch quirk from the set, or null when the set lacks it;
     * shouldUseTorchFor3aUpdate treats null as "no quirk".
     */
    constructor(quirks: QuirkSet) : this(
        quirks.get(TorchFlashRequiredFor3aUpdateQuirk::class.java)
    )

    /**
     * From API 28 the session is wrapped without the handler; below 28 the handler goes into
     * CaptureSessionParams so the older wrapper can use it.
     */
    constructor(session: CameraCaptureSession, handler: Handler) : this(
        if (Build.VERSION.SDK_INT >= 28) {
            SessionCompatApi28(session, null)
        } else {
            SessionCompatBase(session, CaptureSessionParams(handler))
        }
    )

    /**
     * The code only selects which object becomes the delegate, for example 21 gives
     * VariantValue(22). Any unlisted code, such as 0, yields a fresh FlagTracker, which is the
     * type handleFlag casts to.
     */
    constructor(code: Int) : this(
        when (code) {
            21 -> VariantValue(22)
            27 -> DeviceQuirks.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            26 -> VariantOption(8)
            else -> FlagTracker()
        }
    )

    /**
     * The delegate must be a DispatchTask whose owner is a SilentReporter; its payload and label
     * are cast nullably and become the report's throwable and third argument, with the type fixed
     * as NON_FATAL.
     */
    override fun onRecordingFinished(videoPath: String?) {
        val task = delegate as DispatchTask
        val reporter = task.owner as SilentReporter
        // The recording stops before the screenshot path is taken, and the report is built
        // afterwards from that path.
        reporter.recorder.stop()
        // The resumed Activity is read here for the screenshot and read again when deciding on the
        // sent message, so it can have gone away in between.
        val screenshotPath = reporter.screenshotTaker.take(reporter.activityHolder.resumedActivity().get())
        val report: ShakeReport =
            reporter.buildReport(ReportType.NON_FATAL, task.payload as Throwable?, task.label as String?)
        // Both local paths are attached before sending; the video path is the listener's argument
        // and may be null.
        report.setLocalScreenshot(screenshotPath)
        report.setLocalVideo(videoPath)
        reporter.sender.send(report)
        // The sent message shows only when the UI is not hidden, sending is to be confirmed and an
        // Activity is still held.
        if (!reporter.config.isUiHidden()
            && reporter.config.confirmsSent()
            && reporter.activityHolder.resumedActivity().get() != null
        ) {
            reporter.ui.showSent()
        }
    }

    /**
     * The delegate cast comes before the origin check, so a wrong delegate fails with
     * ClassCastException even for a non-empty origin. Only an empty or null origin reaches the log
     * call; any other origin throws.
     */
    override fun logErrorEvent(origin: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val measurementEvents = delegate as MeasurementEvents
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        // The error event is logged under origin "auto" as "_err", stamped with the current
        // wall-clock time.
        measurementEvents.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun sendSerializable(data: Serializable?) {
        (delegate as ResultSink).success(data)
    }

    fun shouldUseTorchFor3aUpdate(): Boolean {
        val flashTorchFor3aUpdateQuirk = delegate as TorchFlashRequiredFor3aUpdateQuirk?
        var shouldUseFlashModeTorch = false
        if (flashTorchFor3aUpdateQuirk != null) {
            val externalFlashAeModeSupported =
                if (Build.VERSION.SDK_INT < 28) {
                    false
                } else {
                    // Support counts only when resolveAeMode hands back
                    // CONTROL_AE_MODE_ON_EXTERNAL_FLASH itself; any other returned mode leaves it
                    // false, so torch is chosen.
                    AeModes.resolveAeMode(
                        flashTorchFor3aUpdateQuirk.availableAeModes,
                        CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH
                    ) == CameraMetadata.CONTROL_AE_MODE_ON_EXTERNAL_FLASH
                }
            // With the quirk present, torch is always used below API 28; on 28 and up it is used
            // unless the external flash AE mode is supported. Without the quirk the result is
            // always false.
            shouldUseFlashModeTorch = !externalFlashAeModeSupported
        }
        // The decision is logged on every call, including when the quirk is absent.
        CameraLog.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: $shouldUseFlashModeTorch")
        return shouldUseFlashModeTorch
    }

    /**
     * Writes a "params" object that holds "error_description" only when the delegate is a non-null
     * String; a null delegate yields an empty object {}.
     */
    @Throws(IOException::class)
    override fun writeJson(writer: JsonWriter) {
        writer.name("params").beginObject()
        (delegate as String?)?.let {
            writer.name("error_description").value(it)
        }
        writer.endObject()
    }

    /**
     * getInt throws JSONException when "settings_version" is missing or not an integer. Only
     * version 3 gets the version-three transform; every other value, such as 2 or 4, logs an error
     * and falls back.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsSnapshot {
        val version = json.getInt("settings_version")
        val settingsJsonTransformForVersion: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            settingsJsonTransformForVersion = FallbackSettingsTransform(15)
        } else {
            settingsJsonTransformForVersion = VersionThreeSettingsTransform(15)
        }
        // The delegate must be a TimeSource, which the chosen transform receives along with the
        // JSON.
        return settingsJsonTransformForVersion.parse(delegate as TimeSource, json)
    }

    /**
     * A false result is a no-op; only true marks the flag on the tracker.
     */
    fun handleFlag(flag: Int, result: Boolean) {
        val tracker = delegate as FlagTracker
        if (result) {
            tracker.mark(flag)
        }
    }

    /**
     * The call carries no arguments and passes no result callback, so nothing waits on the Dart
     * side's reply.
     */
    override fun onShakeDismiss() {
        (delegate as ShakePluginHandler).channel.invokeMethod("onShakeDismiss", null, null)
    }

    /**
     * The delegate's readyState moves from 1 to 2 on the first "open" packet and to 3 on "close".
     * For example, an "open" packet in state 1 emits "open" and then "packet" and returns true,
     * while a "close" packet emits only "close" and returns false.
     */
    fun handlePacket(packet: EnginePacket): Boolean {
        val transport = delegate as EngineTransport
        if (1 == transport.readyState && "open" == packet.type) {
            transport.readyState = 2
            transport.writable = true
            transport.emit("open")
        }
        return if ("close" == packet.type) {
            transport.readyState = 3
            transport.emit("close")
            false
        } else {
            transport.emit("packet", packet)
            true
        }
    }

    /**
     * Both arguments must be non-null. When the delegate's directory path is null or fails
     * hasValidPath, the error is logged and null is returned instead of a sender.
     */
    override fun create(hub: IScopes, options: SentryOptions): SendFireAndForget? {
        Objects.requireNonNull(hub, "Hub is required")
        Objects.requireNonNull(options, "SentryOptions is required")
        val cacheDirPath = (delegate as SendFireAndForgetDirPath).dirPath
        if (cacheDirPath != null && hasValidPath(cacheDirPath, options.getLogger())) {
            // The envelope sender takes its serializer, logger, flush timeout and queue size from
            // the options, and the same path is passed both as a string and as a File.
            return DirectorySendFireAndForget(
                options.getLogger(),
                cacheDirPath,
                EnvelopeSender(
                    hub,
                    options.getSerializer(),
                    options.getLogger(),
                    options.getFlushTimeoutMillis(),
                    options.getMaxQueueSize()
                ),
                File(cacheDirPath)
            )
        } else {
            options.getLogger().log(SentryLevel.ERROR, "No cache dir path is defined in options.")
            return null
        }
    }

    /**
     * The arguments are reordered to params, the fixed code "sqlite_error", then message, matching
     * ResultSink.error.
     */
    override fun sendSqliteError(message: String?, params: HashMap<*, *>?) {
        (delegate as ResultSink).error(params, "sqlite_error", message)
    }

    /**
     * The event record carries endPositionUs, and the loadable's result must be a non-null Long or
     * the cast at the offset step throws.
     */
    override fun onLoadCompleted(chunk: Loadable, startPositionUs: Long, endPositionUs: Long) {
        val loadable = chunk as ResultLoadable
        val mediaSource = delegate as ManifestMediaSource
        val eventInfo = LoadEventRecord(endPositionUs)
        // Start and end times are left unset.
        mediaSource.eventDispatcher.loadCompleted(
            eventInfo,
            loadable.dataType,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L
        )
        // The offset is the loaded value minus startPositionUs; for example, a result of 1,000,500
        // with start 1,000,000 gives 500. It is stored before processManifest(true) runs, so
        // anything that call reads from it already has the new value.
        mediaSource.elapsedRealtimeOffsetMs = (loadable.result as Long) - startPositionUs
        mediaSource.processManifest(true)
    }

    /**
     * The token is replaced only when the response carries a non-empty string and the config flag
     * is false. This happens before the code switch, so an 8157 response still ends with the token
     * cleared.
     */
    override fun zza(response: zzfru) {
        val overlayState = delegate as OverlayState
        if (!TextUtils.isEmpty(response.zzb())) {
            if (!(AdsClientConfig.instance.flags.zzb(zzbby.zzlx) as Boolean)) {
                overlayState.overlayToken = response.zzb()
            }
        }
        // Codes 8152, 8153 and 8155 dispatch opened, clicked and close events with empty
        // parameters. Code 8157 clears the overlay state without dispatching, 8160 to 8162
        // dispatch a failure whose "error" is the code as text (for example "8161"), and any other
        // code does nothing.
        when (response.zza()) {
            8152 -> {
                zzbza.zzf.execute(
                    DispatchTask(
                        overlayState,
                        "onLMDOverlayOpened",
                        HashMap<String, String>(),
                        19
                    )
                )
            }
            8153 -> {
                zzbza.zzf.execute(
                    DispatchTask(
                        overlayState,
                        "onLMDOverlayClicked",
                        HashMap<String, String>(),
                        19
                    )
                )
            }
            8155 -> {
                zzbza.zzf.execute(
                    DispatchTask(
                        overlayState,
                        "onLMDOverlayClose",
                        HashMap<String, String>(),
                        19
                    )
                )
            }
            8157 -> {
                overlayState.overlayToken = null
                overlayState.overlayData = null
                overlayState.overlayActive = false
            }
            8160, 8161, 8162 -> {
                val params = HashMap<String, String>()
                params["error"] = response.zza().toString()
                zzbza.zzf.execute(
                    DispatchTask(
                        overlayState,
                        "onLMDOverlayFailedToOpen",
                        params,
                        19
                    )
                )
            }
        }
    }

    /**
     * A null or non-image MIME type gets all zeros. AVIF drops to a first argument of 1 below API
     * 34, HEIC and HEIF below API 26, and the four common formats always get 4. Any other image
     * type gets 1; for example, "image/heic" on API 25 returns create(1, 0, 0, 0).
     */
    fun getImageSupportLevel(format: TrackFormat): Int {
        if (format.sampleMimeType == null || !MimeTypeUtil.isImage(format.sampleMimeType!!)) {
            return Capabilities.create(0, 0, 0, 0)
        }

        val deviceApi = DeviceInfo.SDK_INT
        when (format.sampleMimeType) {
            "image/avif" ->
                return if (deviceApi < 34) Capabilities.create(1, 0, 0, 0)
                else Capabilities.create(4, 0, 0, 0)
            "image/heic",
            "image/heif" ->
                return if (deviceApi < 26) Capabilities.create(1, 0, 0, 0)
                else Capabilities.create(4, 0, 0, 0)
            "image/bmp",
            "image/jpeg",
            "image/png",
            "image/webp" -> return Capabilities.create(4, 0, 0, 0)
        }

        return Capabilities.create(1, 0, 0, 0)
    }

    /**
     * Strings are posted with kind 7 and byte arrays with kind 5, both bound to the manager's
     * engine; elements of any other type are skipped.
     */
    fun flushPending(arguments: Array<Any?>) {
        val connectionManager = delegate as ConnectionManager
        for (obj in arguments) {
            if (obj is String) {
                EventQueue.post(DispatchRunnable(7, connectionManager.engine, obj))
            } else if (obj is ByteArray) {
                EventQueue.post(DispatchRunnable(5, connectionManager.engine, obj))
            }
        }
        // Because encoding was just cleared, only an empty buffer prevents a send, and at most one
        // packet, the oldest, is removed and sent per call.
        connectionManager.encoding = false
        if (!connectionManager.packetBuffer.isEmpty() && !connectionManager.encoding) {
            connectionManager.sendPacket(connectionManager.packetBuffer.removeAt(0) as OutgoingPacket)
        }
    }

    /**
     * Insets equal to the last seen ones return at once without touching children or requesting
     * layout. Different insets must be non-null, or the `!!` throws. The method returns the
     * original insets, not what the behaviors left over.
     */
    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        val coordinatorLayout = delegate as CoordinatorLayout
        if (coordinatorLayout.lastInsets != insets) {
            coordinatorLayout.lastInsets = insets
            val hasTopInset = insets!!.systemWindowInsetTop > 0
            coordinatorLayout.drawStatusBarBackground = hasTopInset
            // Drawing is skipped only when there is no top inset and no background, so the
            // status-bar background is never drawn needlessly.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
            var remaining = insets
            if (!remaining.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    // Each fitting child's behavior gets the insets left by the one before it.
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null
                    ) {
                        @Suppress("UNCHECKED_CAST")
                        val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior as CoordinatorLayout.Behavior<View>
                        remaining = behavior.onApplyWindowInsets(coordinatorLayout, child, remaining)
                        if (remaining.isConsumed()) break
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    /**
     * isLoadingFinished is ignored; both positions go straight to handleLoadCanceled.
     */
    override fun forwardChunk(source: Loadable, positionUs: Long, positionUs2: Long, isLoadingFinished: Boolean) {
        val loadable = source as ResultLoadable
        (delegate as ManifestMediaSource).handleLoadCanceled(loadable, positionUs, positionUs2)
    }

    /**
     * The billing response code comes from the result data. It is sent to the activity's receiver
     * along with the data's extras, or null extras when there is no data, and only when that
     * receiver is non-null.
     */
    override fun handleBillingResult(activityResult: Any?) {
        val proxyBillingActivityResult = activityResult as ActivityOutcome
        val proxyBillingActivityV2 = delegate as ProxyBillingActivityV2
        val data = proxyBillingActivityResult.data
        val responseCode = zzc.zzh(
            data,
            "ProxyBillingActivityV2"
        ).a
        val resultReceiver = proxyBillingActivityV2.h
        resultReceiver?.send(responseCode, data?.extras)
        val resultCode = proxyBillingActivityResult.resultCode
        // A log line is written unless the result code is RESULT_OK (-1) and the response code is
        // 0. The activity is finished in every case.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        proxyBillingActivityV2.finish()
    }

    /**
     * The error is reported with the event record built from positionUs2, then passed to
     * onTimestampError. The loader is never asked to retry, whatever errorCount is.
     */
    override fun onLoadError(
        chunk: Loadable,
        positionUs: Long,
        positionUs2: Long,
        error: IOException,
        errorCount: Int
    ): RetryAction? {
        val loadable = chunk as ResultLoadable
        val mediaSource = delegate as ManifestMediaSource
        val eventInfo = LoadEventRecord(positionUs2)
        mediaSource.eventDispatcher.loadError(eventInfo, loadable.dataType, error, true)
        mediaSource.onTimestampError(error)
        return LoadOutcomes.DONT_RETRY
    }
}

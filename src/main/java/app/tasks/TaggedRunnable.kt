/*
 * Holds one Runnable whose run method switches on an integer kind and runs one of many unrelated
 * small jobs, reading its inputs from three untyped fields by casting them. The jobs deliver
 * network call callbacks and swap LiveData observers. They also load emoji fonts and drive video
 * recorder, encoder and audio callback setup. Others answer Firebase auth, core, crash reporting
 * and messaging requests through a TaskCompletionSource, complete fragment effects, or send web
 * view client events over a Pigeon channel. The caller must pair each kind with values of exactly
 * the types its branch casts to; a mismatch fails only when run executes, not at construction.
 */
package app.tasks

import appcore.CoreApp

import audio.AudioCapture
import audio.AudioStreamHolder
import audio.RecordingCallback

import audiocallbacks.StreamCallback

import audiocompat.AudioRecordingApi

import authimpl.UserImpl

import authmessages.AuthRequest
import authmessages.ResultReceiver

import authuser.TokenResult

import bridge.MergedCallbacks

import camerabase.SessionCallbackHolder
import camerabase.StateListener
import camerabase.SurfaceClock
import camerabase.ValueObserver

import channels.ReplyChannel

import completer.FutureBuilder

import concurrent.CompleterFuture

import convert.PigeonParser

import coreplugin.CorePlugin
import coreplugin.InitializeAppResponse

import crashcore.CrashCore

import crashmodel.EventMetadata

import crashplugin.CrashReportingPlugin

import emoji.FontMetadataLoader
import emoji.FontRequestLoader
import emoji.LoadCallback

import encoder.EncoderEvents
import encoder.EncoderFailure
import encoder.EncoderOwner
import encoder.ListenerTask
import encoder.MediaEncoder
import encoder.StateObservable
import encoder.SurfaceInput

import enums.StateIndex

import errors.AuthErrors

import flutterbinding.MessengerBridge

import futures.PendingResult

import futureutil.FailedFuture
import futureutil.FutureUtils

import gates.RunnableGate

import handlers.EntryHandler

import loading.LoaderCallback

import logging.Logger

import media.EncoderSession
import media.EntryOwner
import media.RunnableSwitch

import merged.TaggedCallback

import quirks.DeviceQuirks

import recording.ConfigureResolver
import recording.EncoderSpec
import recording.SessionConfiguredCallback
import recording.SessionResolver
import recording.SurfaceRequestHandler
import recording.SurfaceUpdateListener
import recording.TaggedTask
import recording.VideoRecorder

import surface.SurfaceProvisionRequest

import util.CameraExecutor
import util.DeviceUtils

import videoutil.StateNames

import webview.NoOpReply
import webview.ReplyHandler
import webview.WebViewClientProxy

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.core.util.Preconditions
import androidx.fragment.app.AnimationEffect
import androidx.fragment.app.FragmentOperation
import androidx.fragment.app.TransitionEffect
import androidx.fragment.app.ViewBounds

import com.appsflyer.internal.AFa1zSDK
import com.appsflyer.internal.AFc1dSDK
import com.appsflyer.internal.AFi1iSDK
import com.appsflyer.internal.AFj1zSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.FirebaseMessaging

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.crashlytics.FlutterError
import io.sentry.ReplyCallback
import io.sentry.internal.debugmeta.MessengerWrapper

import java.io.IOException
import java.util.AbstractMap
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several small tasks, chosen by [kind], on the three captured values. */
class TaggedRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) :
    Runnable {
    /**
     * Each branch casts first, second and third to its own expected types. A cast to a nullable
     * type accepts null, while a cast to a non-null type throws on null or on a wrong type.
     */
    override fun run() {
        when (kind) {
            // Delivers a response. If the underlying call was cancelled meanwhile, the callback
            // gets onFailure with an IOException instead of the response held in third, so this
            // branch never reports a response for a cancelled call.
            0 -> {
                val call = (first as ReplyCallback).call as CallbackCall
                if (call.delegate.isCanceled()) (second as ServiceCallback).onFailure(call, IOException("Canceled"))
                else (second as ServiceCallback).onResponse(call, third as ServiceResponse?)
            }

            // Delivers a failure: third is the Throwable passed to onFailure, alongside the call
            // taken from the ReplyCallback in first.
            1 -> {
                val call = (first as ReplyCallback).call as CallbackCall
                (second as ServiceCallback).onFailure(call, third as Throwable?)
            }

            // Moves a forever observer on the LiveData held in first. The earlier observer in
            // second, if any, is removed before third is registered, so only the new one remains
            // attached from this step.
            2 -> {
                val liveData = (first as MessengerWrapper).value as androidx.lifecycle.LiveData<*>
                val previous = second as ValueObserver?
                if (previous != null) liveData.removeObserver(previous)

                liveData.observeForever(third as ValueObserver)
            }

            // Exactly one of the two runnables runs, chosen by the switch flag at the moment run
            // executes.
            3 -> {
                if ((first as RunnableSwitch).useFirst) (second as Runnable).run()
                else (third as Runnable).run()
            }

            // Forwards the owner and map entry, either of which may be null, to the handler.
            4 -> (first as EntryHandler).handleEntry(second as EntryOwner?, third as Map.Entry<*, *>?)
            5 -> {
                // Same pattern as kind 3, but gated by the gate's open flag: second runs when
                // open, third otherwise.
                if ((first as RunnableGate).open) (second as Runnable).run()
                else (third as Runnable).run()
            }

            // Loads emoji font metadata on the given executor. A missing font provider raises the
            // RuntimeException below. That failure, or any other thrown here, goes to
            // callback.onFailed and shuts the executor down.
            6 -> {
                val fontLoader = first as FontRequestLoader
                val callback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val fontProvider = DeviceUtils.findFontProvider(fontLoader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = fontProvider.loader as FontMetadataLoader
                    // The executor is written under the loader's lock, and before load is called.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    fontProvider.loader.load(LoadCallback(callback, executor))
                } catch (throwable: Throwable) {
                    callback.onFailed(throwable)
                    executor.shutdown()
                }
            }

            // Replaces the recorder's surface request. An earlier request that was never serviced
            // is released with willNotProvide before it is overwritten. The new request and clock,
            // either of which may be null, are then stored and passed on.
            7 -> {
                val recorder = first as VideoRecorder
                val previous = recorder.surfaceRequest
                if (previous != null && !previous.isServiced()) previous.willNotProvide()

                val request = second as SurfaceProvisionRequest?
                val clock = third as SurfaceClock?
                recorder.surfaceRequest = request
                recorder.surfaceClock = clock
                recorder.onSurfaceRequested(request, clock, true)
            }

            // Configures a new EncoderSession for an unserviced surface request. It is skipped
            // when the current session is at state index 1 or 3 and already holds this exact
            // request. A serviced request, or one already held that way, only logs the warning
            // below.
            8 -> {
                val handler = first as SurfaceRequestHandler
                val request = second as SurfaceProvisionRequest
                val serviced = request.isServiced()
                val recorder = handler.recorder as VideoRecorder
                if (!serviced) {
                    val current = recorder.encoderSession
                    // In states 1 and 3 a request already held by the current session is ignored.
                    val alreadyConfigured = when (StateIndex.indexOf(current.state)) {
                        0, 2, 4 -> false
                        1, 3 -> current.surfaceRequest === request
                        else -> {
                            // Any state index other than 0 to 4 throws instead of being treated as
                            // configured or not.
                            throw IllegalStateException("State " + StateNames.describe(current.state) + " is not handled")
                        }
                    }

                    if (!alreadyConfigured) {
                        val encoderFactory = recorder.encoderFactory
                        val callbackExecutor = recorder.callbackExecutor
                        val sequentialExecutor = recorder.sequentialExecutor
                        val session = EncoderSession(encoderFactory, sequentialExecutor, callbackExecutor)
                        val encoderSpec = VideoRecorder.resolveEncoderSpec(recorder.mediaSpec) as EncoderSpec
                        val profile = recorder.videoProfile
                        val result: PendingResult
                        // A freshly built session is checked for index 0. Otherwise configuration
                        // fails with a FailedFuture instead of throwing, and the code below still
                        // installs the session.
                        if (StateIndex.indexOf(session.state) != 0) {
                            val error = IllegalStateException("configure() shouldn't be called in " + StateNames.describe(session.state))
                            result = FailedFuture(error, 1)
                        } else {
                            // The state, the request and the ready and release futures are all set
                            // before the configure future is created.
                            session.state = 2
                            session.surfaceRequest = request
                            Logger.debug("VideoEncoderSession", "Create VideoEncoderSession: $session")
                            session.readyFuture = FutureBuilder.create(SessionResolver(session, 0))
                            session.releaseFuture = FutureBuilder.create(SessionResolver(session, 1))
                            val clock = third as SurfaceClock?
                            val configured: CompleterFuture =
                                FutureBuilder.create(ConfigureResolver(session, request, clock, profile, encoderSpec))
                            // The outcome of configured is also reported to the session itself,
                            // through a TaggedCallback tagged 25 running on the session's
                            // executor.
                            FutureUtils.addCallback(
                                configured,
                                TaggedCallback(session, 25),
                                session.executor as CameraExecutor
                            )
                            result = FutureUtils.wrap(configured)
                        }

                        // The new session replaces the recorder's current one whether
                        // configuration succeeded or failed. SessionConfiguredCallback then
                        // handles the result on the sequential executor, and the return skips the
                        // warning.
                        recorder.encoderSession = session
                        FutureUtils.addCallback(result, SessionConfiguredCallback(0, handler, session), sequentialExecutor)
                        return
                    }
                }

                Logger.warn(
                    "Recorder",
                    "Ignore the SurfaceRequest $request isServiced: ${request.isServiced()} VideoEncoderSession: ${recorder.encoderSession} has been configured with a persistent in-progress recording."
                )
            }

            // Cancels a pending surface update, allowed only on the main thread. The flag in first
            // is set to true. Then listener third is removed from both the base config's callback
            // list and the state callbacks.
            9 -> {
                Preconditions.checkState(
                    DeviceUtils.isMainThread(),
                    "Surface update cancellation should only occur on main thread."
                )
                (first as AtomicBoolean).set(true)
                val listener = third as SurfaceUpdateListener?
                val holder = second as SessionCallbackHolder
                (holder.baseConfig.callbackList as ArrayList<Any?>).remove(listener)
                holder.stateCallbacks.remove(listener)
            }

            // Fetches an access token for the request's current user and reports it through the
            // receiver. With no user, the receiver gets the no-current-user error. A null
            // forceRefresh hits the !! inside the try and also ends as an error result.
            10 -> {
                val forceRefresh = third as Boolean?
                val user = MergedCallbacks.findUser(first as AuthRequest)
                val receiver = second as ResultReceiver
                if (user == null) {
                    receiver.error(AuthErrors.noCurrentUser())
                } else {
                    try {
                        // Tasks.await blocks this thread and throws if called on the main thread.
                        // Any such exception, like a failed token task, is caught below and turned
                        // into an error.
                        val refresh: Boolean = forceRefresh!!
                        receiver.success(
                            PigeonParser.parseTokenResult(
                                Tasks.await(
                                    FirebaseAuth.getInstance(CoreApp.forName((user as UserImpl).appName))
                                        .getAccessToken(
                                            user,
                                            refresh
                                        )
                                ) as TokenResult
                            )
                        )
                    } catch (exception: Exception) {
                        receiver.error(AuthErrors.fromException(exception))
                    }
                }
            }

            // Builds the InitializeAppResponse for the app in second, blocking on its plugin
            // constants. A null or deleted app, a null name or a null constants map all complete
            // the task with an exception instead of escaping run.
            11 -> {
                val app = second as CoreApp?
                val completion = third as TaskCompletionSource<Any?>
                val appCache = CorePlugin.appCache
                try {
                    app!!.checkNotDeleted()
                    val name = app.name
                    app.checkNotDeleted()
                    val options = CorePlugin.optionsToPigeon(app.options)
                    val dataCollectionEnabled = app.dataCollectionDefault()
                    val map = Tasks.await(
                        FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(
                            app
                        )
                    )
                    val response = InitializeAppResponse()
                    if (name == null) throw IllegalStateException("Nonnull field \"name\" is null.")
                    response.name = name
                    response.options = options
                    response.dataCollectionEnabled = dataCollectionEnabled
                    if (map == null) throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    response.pluginConstants = map
                    completion.setResult(response)
                } catch (exception: Exception) {
                    completion.setException(exception)
                }
            }

            // Stores the callback and its executor only while the capture's state index is 0.
            // Indices 1 and 2 throw AssertionError, and any other index leaves both values
            // unchanged without error.
            12 -> {
                val capture = first as AudioCapture
                val state = StateIndex.indexOf(capture.state)
                if (state != 0) {
                    if (state == 1 || state == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    capture.callbackExecutor = second as CameraExecutor?
                    capture.callback = third as ReplyCallback?
                }
            }

            // Sets the stream's callback and executor, failing fast if the stream has already
            // started or has been released.
            13 -> {
                val stream = (first as AudioStreamHolder).stream
                val callback = second as StreamCallback?
                val executor = third as CameraExecutor?
                Preconditions.checkState(!stream.started.get(), "AudioStream can not be started when setCallback.")
                stream.checkNotReleased()
                stream.callback = callback
                stream.callbackExecutor = executor
                // From API 29, an existing device callback is unregistered and then re-registered
                // as the same object with the new executor. A new RecordingCallback is created
                // only when none exists yet.
                if (Build.VERSION.SDK_INT >= 29) {
                    val previous = stream.deviceCallback
                    if (previous != null) AudioRecordingApi.unregisterRecordingCallback(stream.audioManager, previous)
                    if (stream.deviceCallback == null) stream.deviceCallback = RecordingCallback(stream)
                    AudioRecordingApi.registerRecordingCallback(stream.audioManager, executor, stream.deviceCallback)
                }
            }

            // Completes with a map that contains isCrashlyticsCollectionEnabled only when the app
            // is named [DEFAULT]; other apps get an empty map. A null or deleted app completes
            // with its exception.
            14 -> {
                val completion = second as TaskCompletionSource<Any?>
                val app = third as CoreApp?
                val plugin = first as CrashReportingPlugin
                try {
                    val map: AbstractMap<Any?, Any?> = HashMap()
                    app!!.checkNotDeleted()
                    if (app.name.equals("[DEFAULT]")) map.put(
                        "isCrashlyticsCollectionEnabled",
                        CrashReportingPlugin.isCollectionEnabled(plugin, CoreApp.defaultApp())
                    )
                    completion.setResult(map)
                } catch (exception: Exception) {
                    completion.setException(exception)
                }
            }

            // Applies arguments["enabled"] to messaging auto-init and replies with the value read
            // back afterwards. Null arguments, a missing key or a non-Boolean value all end as an
            // exception on completion.
            15 -> {
                val arguments = second as Map<String, Any?>?
                val completion = third as TaskCompletionSource<Any?>
                try {
                    val messaging = FirebaseMessaging.getInstance()
                    val enabled = arguments!!["enabled"]
                    Objects.requireNonNull(enabled)
                    messaging.setAutoInitEnabled(enabled as Boolean)
                    val map: AbstractMap<Any?, Any?> = HashMap()
                    map.put("isAutoInitEnabled", messaging.isAutoInitEnabled())
                    completion.setResult(map)
                } catch (exception: Exception) {
                    completion.setException(exception)
                }
            }

            // Wraps message and cause in an EncoderFailure and reports it through onError; this is
            // the kind built by the four-argument constructor.
            16 -> {
                val message = second as String?
                val cause = third as Throwable?
                val failure = EncoderFailure(message, cause)
                (first as EncoderEvents).onError(failure)
            }

            // Finishes stopping the encoder. Unless the state is 8, the codec is flushed rather
            // than stopped when three things hold: the input is a surface, the stop was not
            // forced, and the device has no StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
            // entry.
            17 -> {
                val encoder = first as MediaEncoder
                val buffers = second as ArrayList<*>
                val onStopped = third as Runnable
                if (encoder.state != 8) {
                    if (!buffers.isEmpty()) Logger.debug(encoder.tag, "encoded data and input buffers are returned")

                    if (encoder.input is SurfaceInput && !encoder.forceStop && DeviceQuirks.all.get(
                            StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java
                        ) == null
                    ) {
                        encoder.codec.flush()
                        encoder.codecFlushed = true
                    } else {
                        encoder.codec.stop()
                    }
                }

                // onStopped always runs, even in state 8, before the state decides what follows.
                onStopped.run()
                // The state is read after onStopped, so a change made there counts. State 7
                // releases the encoder. Any other state resets an unflushed codec and moves to
                // state 1. States 5 and 6 then start again, and 6 also pauses.
                val state = encoder.state
                if (state == 7) {
                    encoder.releaseInternal()
                } else {
                    if (!encoder.codecFlushed) encoder.reset()

                    encoder.changeState(1)
                    if (state == 5 || state == 6) {
                        encoder.start()
                        if (state == 6) encoder.pause()
                    }
                }
            }

            // Registers the listener with its executor, then posts the observable's current value
            // to it through that same executor. A new listener therefore receives the present
            // value right after registering.
            18 -> {
                val observable = first as StateObservable
                val observers = observable.observers
                val listener = second as StateListener
                val executor = third as Executor
                observers.put(listener, executor)
                val value = observable.currentValue
                executor.execute(TaggedTask(19, listener, value))
            }

            // Posts a ListenerTask to the executor unless the encoder's state is 8. If the
            // executor rejects the task, the RejectedExecutionException is logged instead of
            // escaping run.
            19 -> {
                val executor = second as Executor
                val listener = third as EncoderEvents?
                val encoder = (first as EncoderOwner).encoder
                if (encoder.state != 8) {
                    try {
                        executor.execute(ListenerTask(listener, 1))
                    } catch (exception: RejectedExecutionException) {
                        Logger.error(encoder.tag, "Unable to post to the supplied executor.", exception)
                    }
                }
            }

            // Records a non-fatal error as an event in the open crash session. Nothing happens
            // while the uncaught handler is handling an exception, and only a warning is logged
            // when no session is open.
            20 -> {
                val controller = (first as CrashCore).controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.uncaughtHandler
                if (handler == null || !handler.handlingException.get()) {
                    // Integer division truncates to whole seconds, for example 12,999 ms becomes
                    // 12.
                    val timestamp = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    if (sessionId == null) Log.w(
                        "FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null
                    )
                    else {
                        val metadata = third as Map<Any?, Any?>?
                        val event = EventMetadata(sessionId, timestamp, metadata)
                        val coordinator = controller.reportingCoordinator
                        val message = "Persisting non-fatal event for session $sessionId"
                        // The message is built but logged only when verbose logging is enabled
                        // for this tag.
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) Log.v("FirebaseCrashlytics", message, null)

                        // The event is persisted as type error with false as the last flag, using
                        // the thread that runs this task and the metadata map from third, which
                        // may be null.
                        coordinator.persistEvent(second as FlutterError?, thread, "error", event, false)
                    }
                }
            }

            // Ends the view's transition in the container before marking the animation effect
            // complete in its operation.
            21 -> {
                val container = first as ViewGroup
                val effect = third as AnimationEffect
                container.endViewTransition(second as View?)
                effect.operation.effects.complete(effect)
            }

            // Picks a fragment by pop direction: a pop reads from the second operation's fragment,
            // any other effect from the first's.
            22 -> {
                val effect = third as TransitionEffect
                val inFragment = (first as FragmentOperation).fragment
                val outFragment = (second as FragmentOperation).fragment
                val reversed = effect.isPop
                if (reversed) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }

            // Fills rect third from the view in second; first is not read here.
            23 -> ViewBounds.getBoundsOnScreen(second as View?, third as Rect)

            // Kinds 24 to 26 pass the three values, cast but otherwise unchanged, to static
            // methods of the named classes.
            24 -> AFa1zSDK.b(first as AFa1zSDK?, second as Context?, third as Intent?)

            25 -> AFc1dSDK.a(first as AFc1dSDK?, second as Throwable?, third as String?)
            26 -> AFj1zSDK.c(first as AFj1zSDK?, second as AFi1iSDK?, third as Runnable?)

            // Handles the intent and completes the task in finally. The waiter gets a null result
            // even if handleIntent throws, and that exception still escapes run.
            27 -> {
                val intent = second as Intent?
                val completion = third as TaskCompletionSource<Any?>
                val service = first as EnhancedIntentService
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }

            // Sends a client certificate request event with the proxy, view and request over the
            // Pigeon channel, using the registrar's codec and messenger. The reply goes to a
            // ReplyHandler tagged 6 wrapping a NoOpReply.
            28 -> {
                val callback = NoOpReply(28)
                val proxy = first as WebViewClientProxy
                val api = proxy.api
                val view = second as WebView
                val request = third as ClientCertRequest
                val registrar = api.registrar
                val codec = registrar.codec()
                val messenger = registrar.messenger as MessengerBridge
                ReplyChannel(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                    codec,
                    null
                )
                    .send(
                        listOf(proxy, view, request),
                        ReplyHandler(6, callback)
                    )
            }

            else -> {
                // Any kind not matched above, including negatives and values over 28, ends here.
                // It builds the same reply and channel as kind 28, but sends on the requestLoading
                // channel with a ReplyHandler tagged 7.
                val callback = NoOpReply(28)
                val proxy = first as WebViewClientProxy
                val api = proxy.api
                val view = second as WebView
                val request = third as WebResourceRequest
                val registrar = api.registrar
                val codec = registrar.codec()
                val messenger = registrar.messenger as MessengerBridge
                ReplyChannel(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                    codec,
                    null
                )
                    .send(
                        listOf(proxy, view, request),
                        ReplyHandler(7, callback)
                    )
            }
        }
    }

    /**
     * Builds a kind-16 task from events, message and cause. The Int argument is discarded and
     * never reaches the kind field.
     */
    constructor(events: EncoderEvents?, unusedTag: Int, message: String?, cause: Throwable?) :
        this(events, message, cause, 16)
}

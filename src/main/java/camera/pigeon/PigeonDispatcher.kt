/*
 * Routes many unrelated callback interfaces through one class, where the kind passed to the
 * constructor picks the behaviour of each call. The kind selects executor lookups in create and
 * the conversions in apply: passing a payload through, turning a Cue into a Bundle and back, or
 * reading a timestamp. It also selects which pigeon_newInstance channel onReply names when a reply
 * fails. Cue encoding at kind 27 and decoding at kind 26 share the Cue and CueSpanCodec keys and
 * the span type codes 1, 2 and 3, so a change on one side must be matched on the other. The
 * remaining members ignore the kind: frame-id matching, component collection, a resolution-filter
 * message handler, a fixed task continuation and a failure logger.
 */
package camera.pigeon

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import androidx.camera.core.resolutionselector.ResolutionSelector
import callbacks.ComponentProvider
import callbacks.Matcher
import captions.ColorSpan
import captions.Cue
import captions.CueSpanCodec
import captions.StyleSpan
import captions.TypefaceSpan
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.Consumer
import components.MessageHandler
import components.Request
import concurrency.Done
import executors.ExecutorProvider
import imaging.ImageCheck
import io.sentry.ReplyCallback
import java.io.ByteArrayOutputStream
import java.util.Objects
import java.util.concurrent.ScheduledExecutorService
import media.ChannelHandler
import payload.Payload
import providers.Transformer
import providers.ValueHolder
import reporting.Reporter
import results.Results
import timing.TimedValue

/**
 * handle, create, apply and onReply all read the same kind. A kind that a method does not list
 * falls into that method's else branch, so an object built for one method still answers the others
 * with their fallback behaviour.
 */
class PigeonDispatcher(val kind: Int) : Matcher, ComponentProvider, MessageHandler, Transformer, Consumer, OnFailureListener, ChannelHandler, ExecutorProvider, Continuation<Any?, Any> {

    // The first argument is ignored.
    constructor(owner: Any?, kind: Int) : this(kind)

    // Always completes with the fixed value 403.
    override fun then(task: Task<Any?>): Any {
        return 403
    }

    override fun handle(provider: ValueHolder?) {
        // Kind 16 accepts the holder and ignores it. It is the only kind for which this method
        // returns normally.
        when(kind){
            16 -> {

            }
            else -> { provider!!.get()!!; throw ClassCastException() }
        }
    }

    /**
     * Kinds 18, 19 and 20 each return one of the executors held by ExecutorsRegistrar, cast to
     * ScheduledExecutorService, so an entry of another type fails here with ClassCastException.
     * The request is never read, and any other kind returns Done.INSTANCE.
     */
    override fun create(request: Request?): Any {
        when(kind){
            18 -> { return ExecutorsRegistrar.BG_EXECUTOR.get() as ScheduledExecutorService}
            19 -> { return ExecutorsRegistrar.BLOCKING_EXECUTOR.get() as ScheduledExecutorService}
            20 -> { return ExecutorsRegistrar.LITE_EXECUTOR.get() as ScheduledExecutorService}
            else -> { return Done.INSTANCE}
        }
    }

    /**
     * The input is cast without a check, so a value of the wrong type for the kind throws
     * ClassCastException. Kinds 26 and 27 are inverses for the fields they share: kind 27 builds
     * the Bundle that kind 26 reads back.
     */
    override fun apply(input: Any?): Any {
        when(kind){

            // Kind 25 only narrows the type and returns the same object.
            25 -> {
                return input as Payload
            }
            // Rebuilds a Cue from a Bundle. Every field other than the text falls back to an unset
            // marker or a default when its key is absent, so a Bundle holding only text still
            // yields a Cue.
            26 -> {
                val bundle = input as Bundle
                var text: CharSequence?
                if (bundle.getCharSequence(Cue.KEY_TEXT).also { text = it } != null) {
                    // Spans are applied only when both the text and the span list are present.
                    // With text but no list, the text is kept as stored; with no text, the cue
                    // gets null text.
                    var spanInfoList: ArrayList<Bundle>?
                    if (bundle.getParcelableArrayList<Bundle>(Cue.KEY_SPANS).also { spanInfoList = it } != null) {
                        // A plain copy: a text read in the same process already holds the spans rebuilt here.
                        val builtCue: SpannableString = SpannableString(text.toString())
                        // Each entry carries start, end and flags for setSpan, plus a type code
                        // and an optional params Bundle. Spans are applied in list order, which is
                        // the order the kind 27 encoder wrote them.
                        for (spanInfo in spanInfoList!!) {
                            val start: Int = spanInfo.getInt(CueSpanCodec.KEY_START)
                            val end: Int = spanInfo.getInt(CueSpanCodec.KEY_END)
                            val flags: Int = spanInfo.getInt(CueSpanCodec.KEY_FLAGS)
                            // A missing type reads as -1, which matches no branch below, so such
                            // an entry is skipped instead of failing.
                            val type: Int = spanInfo.getInt(CueSpanCodec.KEY_TYPE, -1)
                            val spanBundle: Bundle? = spanInfo.getBundle(CueSpanCodec.KEY_PARAMS)
                            when (type) {
                                // Typeface spans need a params Bundle holding a non-null name. A
                                // missing name throws NullPointerException from requireNonNull,
                                // while a missing style reads as 0.
                                1 -> {
                                    builtCue.setSpan(
                                        TypefaceSpan(
                                            Objects.requireNonNull(
                                                spanBundle!!.getString((TypefaceSpan.KEY_NAME))
                                            ),
                                            spanBundle!!.getInt(TypefaceSpan.KEY_STYLE)
                                        ),
                                        start,
                                        end,
                                        flags
                                    )
                                }

                                // Colour spans read three ints from params, and each one that is
                                // missing reads as 0.
                                2 -> builtCue.setSpan(
                                    ColorSpan(
                                        spanBundle!!.getInt(ColorSpan.KEY_STYLE),
                                        spanBundle!!.getInt(ColorSpan.KEY_FILL),
                                        spanBundle!!.getInt(ColorSpan.KEY_POSITION)
                                    ),
                                    start,
                                    end,
                                    flags
                                )

                                // Style spans carry no parameters, so the params Bundle is not
                                // read.
                                3 -> builtCue.setSpan(StyleSpan(), start, end, flags)
                                else -> {}
                            }
                        }
                        // The rebuilt spannable replaces the stored text only after every entry
                        // has been processed.
                        text = builtCue
                    }
                }

                // Both alignments are stored as Serializable enum values, and an absent key gives
                // null.
                val textAlignment: Layout.Alignment? =
                    bundle.getSerializable(Cue.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val multiRowAlignment: Layout.Alignment? =
                    bundle.getSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?

                var bitmap: Bitmap? = bundle.getParcelable<Bitmap>(Cue.KEY_BITMAP_PARCELABLE)
                // A Bitmap parcelable is preferred, with encoded bytes as the fallback.
                // BitmapFactory returns null for bytes it cannot decode, which leaves the cue
                // without a bitmap. The kind 27 encoder writes only bytes, so its output always
                // takes this fallback path.
                if (bitmap == null) {
                    val bitmapData: ByteArray? = bundle.getByteArray(Cue.KEY_BITMAP_BYTES)
                    bitmap = if (bitmapData != null) {
                        BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                    } else {
                        null
                    }
                }

                // -3.4028235E38f marks an unset dimension, Int.MIN_VALUE an unset type or anchor.
                var line: Float = -3.4028235E38f
                var lineType: Int =
                    Int.MIN_VALUE
                // Line and line type are read only as a pair. If either key is missing, both keep
                // their unset markers: a Bundle with a line of 0.5 but no line type yields line
                // -3.4028235E38 and line type Int.MIN_VALUE.
                if (bundle.containsKey(Cue.KEY_LINE) && bundle.containsKey(Cue.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(Cue.KEY_LINE)
                    lineType = bundle.getInt(Cue.KEY_LINE_TYPE)
                }
                var lineAnchor: Int =
                    Int.MIN_VALUE
                // The line anchor does not depend on the line pair and is read whenever its own
                // key exists.
                if (bundle.containsKey(Cue.KEY_LINE_ANCHOR)) {
                    lineAnchor = bundle.getInt(Cue.KEY_LINE_ANCHOR)
                }

                var position: Float = -3.4028235E38f
                if (bundle.containsKey(Cue.KEY_POSITION)) {
                    position = bundle.getFloat(Cue.KEY_POSITION)
                }

                var positionAnchor: Int =
                    Int.MIN_VALUE
                if (bundle.containsKey(Cue.KEY_POSITION_ANCHOR)) {
                    positionAnchor = bundle.getInt(Cue.KEY_POSITION_ANCHOR)
                }

                var textSizeType: Int =
                    Int.MIN_VALUE
                var textSize: Float = -3.4028235E38f
                // Like line, text size and its type are only taken together; one without the other
                // leaves both unset.
                if (bundle.containsKey(Cue.KEY_TEXT_SIZE) && bundle.containsKey(Cue.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(Cue.KEY_TEXT_SIZE)
                    textSizeType = bundle.getInt(Cue.KEY_TEXT_SIZE_TYPE)
                }

                var size: Float = -3.4028235E38f
                if (bundle.containsKey(Cue.KEY_SIZE)) {
                    size = bundle.getFloat(Cue.KEY_SIZE)
                }

                var bitmapHeight: Float = -3.4028235E38f
                if (bundle.containsKey(Cue.KEY_BITMAP_HEIGHT)) {
                    bitmapHeight = bundle.getFloat(Cue.KEY_BITMAP_HEIGHT)
                }

                // The window colour only counts when it is present and flagged as set.
                var windowColorSet: Boolean = false
                var windowColor: Int = Color.BLACK
                if (bundle.containsKey(Cue.KEY_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(Cue.KEY_WINDOW_COLOR)
                    windowColorSet = true
                }
                // Example: a colour key present with the flag missing gives that colour but
                // windowColorSet false. With the colour key absent, windowColorSet stays false
                // even when the flag is true, and the colour stays Color.BLACK.
                if (!(bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, false))) {
                    windowColorSet = false
                }

                var shadowColor: Int =
                    Int.MIN_VALUE
                if (bundle.containsKey(Cue.KEY_SHADOW_COLOR)) {
                    shadowColor = bundle.getInt(Cue.KEY_SHADOW_COLOR)
                }

                // Unlike the other float fields, a missing shadow radius defaults to 0 rather than
                // to the unset marker.
                var shadowRadius: Float = 0f
                if (bundle.containsKey(Cue.KEY_SHADOW_RADIUS)) {
                    shadowRadius = bundle.getFloat(Cue.KEY_SHADOW_RADIUS)
                }

                // The argument order must match the Cue constructor. Here text size type comes
                // before text size, the reverse of the order in which they were read.
                return Cue(
                    text,
                    textAlignment,
                    multiRowAlignment,
                    bitmap,
                    line,
                    lineType,
                    lineAnchor,
                    position,
                    positionAnchor,
                    textSizeType,
                    textSize,
                    size,
                    bitmapHeight,
                    windowColorSet,
                    windowColor,
                    shadowColor,
                    shadowRadius
                )
            }
            // Encodes a Cue into a Bundle in the layout that kind 26 decodes.
            27 -> {
                val cue = input as Cue
                val b = Bundle()
                // A null text writes neither a text key nor spans, so decoding gives null text.
                if (cue.text != null) {
                    b.putCharSequence(Cue.KEY_TEXT, cue.text)
                    // Only Spanned text has spans to encode; any other CharSequence is stored as
                    // it is.
                    if (cue.text is Spanned) {
                        val text: Spanned = cue.text!! as Spanned
                        val spansList = ArrayList<Bundle>()
                        // Spans are gathered one class at a time across the whole text, so the
                        // list holds all typeface spans, then all colour spans, then all style
                        // spans. Their codes 1, 2 and 3 match the decoder branches, and spans of
                        // any other class are not carried.
                        for (span in text.getSpans<TypefaceSpan>(
                            0,
                            text.length,
                            TypefaceSpan::class.java
                        )) {
                            val spanBundle = Bundle()
                            spanBundle.putString(TypefaceSpan.KEY_NAME, span.name)
                            spanBundle.putInt(TypefaceSpan.KEY_STYLE, span.style)
                            spansList.add(CueSpanCodec.bundleSpan(text, span, 1, spanBundle))
                        }
                        for (span in text.getSpans<ColorSpan>(
                            0,
                            text.length,
                            ColorSpan::class.java
                        )) {
                            val spanBundle = Bundle()
                            spanBundle.putInt(ColorSpan.KEY_STYLE, span.style)
                            spanBundle.putInt(ColorSpan.KEY_FILL, span.fill)
                            spanBundle.putInt(ColorSpan.KEY_POSITION, span.position)
                            spansList.add(CueSpanCodec.bundleSpan(text, span, 2, spanBundle))
                        }
                        for (span in text.getSpans<StyleSpan>(
                            0,
                            text.length,
                            StyleSpan::class.java
                        )) {
                            // Style spans pass null params, which the decoder never reads for code
                            // 3.
                            spansList.add(CueSpanCodec.bundleSpan(text, span, 3, null))
                        }
                        // An empty list is left out, so decoding keeps the stored text instead of
                        // rebuilding a copy.
                        if (!spansList.isEmpty()) {
                            b.putParcelableArrayList(Cue.KEY_SPANS, spansList)
                        }
                    }
                }
                // Every scalar field is written without a check, unset markers included. After a
                // round trip, line and line type, and text size and its type, are therefore
                // present as pairs and come back unchanged.
                b.putSerializable(Cue.KEY_TEXT_ALIGNMENT, cue.textAlignment)
                b.putSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                b.putFloat(Cue.KEY_LINE, cue.line)
                b.putInt(Cue.KEY_LINE_TYPE, cue.lineType)
                b.putInt(Cue.KEY_LINE_ANCHOR, cue.lineAnchor)
                b.putFloat(Cue.KEY_POSITION, cue.position)
                b.putInt(Cue.KEY_POSITION_ANCHOR, cue.positionAnchor)
                b.putInt(Cue.KEY_TEXT_SIZE_TYPE, cue.textSizeType)
                b.putFloat(Cue.KEY_TEXT_SIZE, cue.textSize)
                b.putFloat(Cue.KEY_SIZE, cue.size)
                b.putFloat(Cue.KEY_BITMAP_HEIGHT, cue.bitmapHeight)
                // Writing both the colour and the flag keeps windowColorSet across a round trip.
                // For example, a cue with windowColorSet false writes the colour and false; the
                // decoder reads the colour, sets the flag true, then resets it to false.
                b.putBoolean(Cue.KEY_WINDOW_COLOR_SET, cue.windowColorSet)
                b.putInt(Cue.KEY_WINDOW_COLOR, cue.windowColor)
                b.putInt(Cue.KEY_SHADOW_COLOR, cue.shadowColor)
                b.putFloat(Cue.KEY_SHADOW_RADIUS, cue.shadowRadius)
                val bitmap = cue.bitmap
                if (bitmap != null) {
                    val stream: ByteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless and ignores the quality argument of 0. The boolean result of
                    // compress goes to ImageCheck.verify before the bytes are stored.
                    ImageCheck.verify(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream))
                    b.putByteArray(Cue.KEY_BITMAP_BYTES, stream.toByteArray())
                }
                return b
            }
            else -> {
                // An unset time is reported as zero.
                return if ((input as TimedValue).timestamp == -9223372036854775807L) {
                    // -9223372036854775807 is Long.MIN_VALUE + 1. Only that exact value maps to 0;
                    // every other timestamp, Long.MIN_VALUE included, is returned unchanged.
                    0L
                } else {
                    input.timestamp
                }
            }
        }
    }

    // Accepts the frame ids "COMM" and "MLLT"; for major version 2 only the first three characters are compared.
    override fun matches(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // && binds tighter than ||, so this is two alternatives of four comparisons each. Example:
        // majorVersion 3 with id3 other than 77 fails the first alternative, while majorVersion 2
        // passes it whatever id3 is.
        return id0 == 67 &&
                id1 == 79 &&
                id2 == 77 &&
                (id3 == 77 || majorVersion == 2) ||
                id0 == 77 &&
                id1 == 76 &&
                id2 == 76 &&
                (id3 == 84 || majorVersion == 2)
    }

    /**
     * Delegates straight to the registrar and returns its list without filtering or copying it
     * here.
     */
    override fun collectComponents(registrar: ComponentRegistrar?): List<Component<*>>
    {
        return registrar!!.getComponents()
    }

    /**
     * Handles the reply to a pigeon_newInstance call, where kind only selects which channel name
     * appears in a connection error. Kinds 0 to 4 and 6 to 12 each name their own channel; kind 5
     * and every unlisted kind use the ZoomState channel.
     */
    override fun onReply(response: Any?) {
        when(kind){
            0 -> {
                // A List reply means the channel answered. A list with more than one element is an
                // error and goes to Reporter as a PigeonError built from its first three entries,
                // the third of which may be null. A list of zero or one element means success and
                // nothing happens.
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    // A reply that is not a List, null included, means the channel could not be
                    // reached. The channel name is passed as an argument and also appears inside
                    // the message text.
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.Recorder.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.Recorder.pigeon_newInstance" + "'.", "")
                }
            }
            1 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.Recording.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.Recording.pigeon_newInstance" + "'.", "")
                }
            }
            2 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.ResolutionFilter.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.ResolutionFilter.pigeon_newInstance" + "'.", "")
                }
            }
            3 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.ResolutionInfo.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.ResolutionInfo.pigeon_newInstance" + "'.", "")
                }
            }
            4 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.ResolutionSelector.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.ResolutionSelector.pigeon_newInstance" + "'.", "")
                }
            }
            6 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_newInstance" + "'.", "")
                }
            }
            7 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.UseCase.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.UseCase.pigeon_newInstance" + "'.", "")
                }
            }
            8 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance" + "'.", "")
                }
            }
            9 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.VideoOutput.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.VideoOutput.pigeon_newInstance" + "'.", "")
                }
            }
            10 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.VideoRecordEvent.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.VideoRecordEvent.pigeon_newInstance" + "'.", "")
                }
            }
            11 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.VideoRecordEventFinalize.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.VideoRecordEventFinalize.pigeon_newInstance" + "'.", "")
                }
            }
            12 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance" + "'.", "")
                }
            }
            else -> {
                // Kind 5 lands here, as does any kind outside 0 to 12.
                if (response is List<*>) {
                    if (response.size > 1) {
                        Reporter.report(PigeonError(response[0] as String, response[1] as String, response[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError(
                        "dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: '" + "dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance" + "'.", "")
                }
            }
        }
    }

    /**
     * The message's first element must be a ResolutionSelector, and the reply is a one-element
     * list holding that selector's resolution filter.
     */
    override fun onMessage(message: Any?, reply: ReplyCallback) {
        val list = message as List<*>
        val selector = list[0] as ResolutionSelector
        // Only reading the filter is guarded: a throw there is turned by Results.fromThrowable
        // into the list sent as the reply. A failing cast above propagates to the caller, and no
        // reply is sent.
        val wrapped: List<*> =
            try {
                listOf(
                    selector.resolutionFilter
                )
            } catch (exception: Throwable) {
                Results.fromThrowable(
                    exception
                )
            }
        // One reply is sent for each message that gets this far, whether it carries the filter or
        // the error.
        reply.reply(wrapped)
    }

    /**
     * Logs the exception under a fixed tag and message and does not rethrow, so the failed task's
     * exception stops here.
     */
    override fun onFailure(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }
}

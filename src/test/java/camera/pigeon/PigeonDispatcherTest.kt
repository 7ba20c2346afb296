/*
 * Tests PigeonDispatcher, whose constructor integer selects the behaviour of apply, create,
 * handle, then, matches, onReply and onMessage. A Cue is turned into a Bundle by kind 27 and
 * rebuilt by kind 26, both directly and after a Parcel round trip, and its spans, bitmap and unset
 * markers must survive. Other tests cover time normalisation, four-code id matching, error
 * reporting through the shared Reporter.last, executor creation, and how a thrown exception is
 * wrapped into a reply list.
 */
package camera.pigeon

import android.graphics.*
import android.os.*
import android.text.*
import androidx.camera.core.resolutionselector.ResolutionSelector
import captions.*
import com.google.android.gms.tasks.Tasks
import concurrency.Done
import io.sentry.ReplyCallback
import java.util.concurrent.ScheduledExecutorService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payload.Payload
import providers.ValueHolder
import reporting.Reporter
import timing.TimedValue

@RunWith(RobolectricTestRunner::class)
class PigeonDispatcherTest {
    /**
     * setDataPosition(0) rewinds the parcel so createFromParcel reads from the start of what was
     * just written. The parcel is recycled only after the Bundle has been read from it.
     */
    private fun parcelled(b: Bundle): Bundle {
        val p = Parcel.obtain()
        b.writeToParcel(p, 0)
        p.setDataPosition(0)
        return Bundle.CREATOR.createFromParcel(p).also { p.recycle() }
    }

    @Test
    fun cueSurvivesBundleAndParcelWithSpansBitmapAndUnsetMarkers() {
        val text = SpannableString("hello world")
        text.setSpan(TypefaceSpan("serif", 2), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ColorSpan(1, 2, 3), 6, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Each of the three spans uses a different flag, so a flag that is lost or swapped shows
        // up in the assertions below.
        text.setSpan(StyleSpan(), 0, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)
        // The test uses this value as the unset float. It is passed for line and bitmapHeight and
        // must come back unchanged.
        val unsetF = -3.4028235E38f
        val cue = Cue(text, Layout.Alignment.ALIGN_CENTER, null, bitmap, unsetF, Int.MIN_VALUE, 1,
            0.25f, Int.MIN_VALUE, 2, 0.5f, 0.75f, unsetF, true, Color.RED, Int.MIN_VALUE, 0f)

        // Kind 27 produces the Bundle, parcelled sends it through a Parcel, and kind 26 reads a
        // Cue back. The round trip below skips the Parcel.
        val back = PigeonDispatcher(26).apply(parcelled(PigeonDispatcher(27).apply(cue) as Bundle)) as Cue

        val t = back.text as Spanned
        val same = PigeonDispatcher(26).apply(PigeonDispatcher(27).apply(cue)) as Cue
        // Both the source text and the text rebuilt without a Parcel must hold exactly three
        // spans, so none are dropped or duplicated.
        assertEquals(listOf(3, 3), listOf(text, same.text as Spanned).map { it.getSpans(0, 11, Any::class.java).size })
        assertEquals("hello world", t.toString())
        // single() throws when it finds zero spans or more than one, so each span type must come
        // back exactly once with its own range and flags.
        val face = t.getSpans(0, t.length, TypefaceSpan::class.java).single()
        assertEquals(listOf("serif", 2, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE),
            listOf(face.name, face.style, t.getSpanStart(face), t.getSpanEnd(face), t.getSpanFlags(face)))
        val color = t.getSpans(0, t.length, ColorSpan::class.java).single()
        assertEquals(listOf(1, 2, 3, 6, 11), listOf(color.style, color.fill, color.position, t.getSpanStart(color), t.getSpanEnd(color)))
        val style = t.getSpans(0, t.length, StyleSpan::class.java).single()
        assertEquals(listOf(0, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE), listOf(t.getSpanStart(style), t.getSpanEnd(style), t.getSpanFlags(style)))
        assertEquals(listOf(3, 2), listOf(back.bitmap!!.width, back.bitmap!!.height))
        assertEquals(Layout.Alignment.ALIGN_CENTER, back.textAlignment)
        assertNull(back.multiRowAlignment)
        assertEquals(listOf(unsetF, 0.25f, 0.5f, 0.75f, unsetF, 0f),
            listOf(back.line, back.position, back.textSize, back.size, back.bitmapHeight, back.shadowRadius))
        // Int.MIN_VALUE, passed for lineType, positionAnchor and shadowColor, must also come back
        // as it is.
        assertEquals(listOf(Int.MIN_VALUE, 1, Int.MIN_VALUE, 2, Color.RED, Int.MIN_VALUE),
            listOf(back.lineType, back.lineAnchor, back.positionAnchor, back.textSizeType, back.windowColor, back.shadowColor))
        assertTrue(back.windowColorSet)

        // A colour without its flag is kept but not set; a line without its type stays unset.
        val bare = Bundle().apply { putInt(Cue.KEY_WINDOW_COLOR, Color.BLUE); putFloat(Cue.KEY_LINE, 0.5f) }
        val read = PigeonDispatcher(26).apply(bare) as Cue
        assertEquals(listOf(false, Color.BLUE, unsetF), listOf(read.windowColorSet, read.windowColor, read.line))
        // The bare Bundle has no text or bitmap entries, so both are read back as null.
        assertNull(read.text)
        assertNull(read.bitmap)
    }

    @Test
    fun elseBranchMapsOnlyTheUnsetTimeToZero() {
        // Kind 99 takes the else branch. Only -9223372036854775807 becomes 0, while Long.MIN_VALUE
        // (one lower) and -5 pass through unchanged.
        val d = PigeonDispatcher(99)
        assertEquals(0L, d.apply(TimedValue(-9223372036854775807L)))
        assertEquals(Long.MIN_VALUE, d.apply(TimedValue(Long.MIN_VALUE)))
        assertEquals(-5L, d.apply(TimedValue(-5L)))
        val p = Payload()
        // Kind 25 returns the very same Payload instance.
        assertSame(p, PigeonDispatcher(25).apply(p))
    }

    @Test
    fun matchesCommAndMlltWithTheVersionTwoRule() {
        val m = PigeonDispatcher(0)
        // The first argument picks the rule. With 3, a zero fourth code fails even though COM
        // matches. With 2, only the first three codes are compared, so COM and MLL match and MLX
        // does not.
        assertTrue(m.matches(3, 'C'.code, 'O'.code, 'M'.code, 'M'.code))
        assertTrue(m.matches(4, 'M'.code, 'L'.code, 'L'.code, 'T'.code))
        assertFalse(m.matches(3, 'C'.code, 'O'.code, 'M'.code, 0))
        assertTrue(m.matches(2, 'C'.code, 'O'.code, 'M'.code, 0))
        assertTrue(m.matches(2, 'M'.code, 'L'.code, 'L'.code, 0))
        assertFalse(m.matches(2, 'M'.code, 'L'.code, 'X'.code, 'T'.code))
    }

    @Test
    fun onReplyIgnoresShortListsReportsLongOnesAndElseAConnectionError() {
        // Reporter.last is shared static state. It is cleared first so that an error left by an
        // earlier test cannot satisfy these checks.
        Reporter.last = null
        // A one-element list reports nothing.
        PigeonDispatcher(3).onReply(listOf("only"))
        assertNull(Reporter.last)

        // A three-element list becomes a PigeonError with code, message and details in list order,
        // and the null details entry is kept.
        PigeonDispatcher(3).onReply(listOf("bad", "went wrong", null))
        val err = Reporter.last as PigeonError
        assertEquals(listOf("bad", "went wrong", null), listOf(err.code, err.message, err.details))

        // A null reply gives a channel-error naming the channel for kind 8. Kind 5 with a non-list
        // reply names a ZoomState channel.
        PigeonDispatcher(8).onReply(null)
        val conn = Reporter.last as PigeonError
        assertEquals("channel-error", conn.code)
        assertEquals("Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance'.", conn.message)
        PigeonDispatcher(5).onReply("x")
        assertTrue((Reporter.last as PigeonError).message!!.contains("ZoomState"))
    }

    @Test
    fun createAndHandleByKind() {
        assertEquals(403, PigeonDispatcher(0).then(Tasks.forResult(null)))
        // Kind 18 returns a cached ScheduledExecutorService, the same instance on every call.
        // Kinds 19 and 20 return new objects that differ from it and from each other.
        val bg = PigeonDispatcher(18).create(null)
        assertTrue(bg is ScheduledExecutorService)
        assertSame(bg, PigeonDispatcher(18).create(null))
        assertNotSame(bg, PigeonDispatcher(19).create(null))
        assertNotSame(PigeonDispatcher(19).create(null), PigeonDispatcher(20).create(null))
        assertSame(Done.INSTANCE, PigeonDispatcher(21).create(null))

        // Kind 16 accepts a null holder without throwing.
        PigeonDispatcher(16).handle(null)
        for ((holder, thrown) in listOf(null to NullPointerException::class, ValueHolder { null } to NullPointerException::class,
                ValueHolder { "v" } to ClassCastException::class)) {
            try {
                PigeonDispatcher(17).handle(holder)
                // fail() throws an AssertionError, which is not a RuntimeException. It therefore
                // escapes the catch below and fails the test when no exception was raised.
                fail()
            } catch (e: RuntimeException) {
                assertEquals(thrown, e::class)
            }
        }
    }

    @Test
    fun onMessageRepliesWithTheFilterOrTheWrappedError() {
        val reply = ReplyCallback()
        // The reply is the resolutionFilter of the first list element.
        PigeonDispatcher(0).onMessage(listOf(ResolutionSelector("filter")), reply)
        assertEquals(listOf("filter"), reply.replied)

        val failing = object : ResolutionSelector(null) {
            override val resolutionFilter: Any? get() = throw IllegalStateException("no filter")
        }
        PigeonDispatcher(0).onMessage(listOf(failing), reply)
        // When the filter getter throws, the reply is a list of the exception's simple class name,
        // its toString(), and a string starting with the cause and stack trace.
        val wrapped = reply.replied as List<*>
        assertEquals("IllegalStateException", wrapped[0])
        assertEquals("java.lang.IllegalStateException: no filter", wrapped[1])
        assertTrue((wrapped[2] as String).startsWith("Cause: null, Stacktrace: "))
    }
}

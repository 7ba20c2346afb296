/*
 * Checks that numbered handles reach the right member of their receiver. ReceiverDispatcher takes
 * a handle number and a receiver and passes each invoked argument to the fragment or object that
 * handle belongs to. SettingToggleHandler and ForwardingTextCallback do the same with an id and a
 * target. Fragments are attached to a running activity before dispatch so their views exist, and
 * each check reads the resulting view state or stored field. Receivers of the wrong type, and null
 * arguments where a primitive is needed, are checked to throw.
 */
package com.syvinor.shake.internal

import android.graphics.Bitmap
import android.view.View
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemainingHandlesTest {
    /**
     * A single LogoComponent, so any recycler fed these rows reports an item count of 1.
     */
    private val rows = SettingsChange(listOf(LogoComponent()))
    /**
     * The file is never created, because only object identity is compared.
     */
    private val file = File("history.log")

    /**
     * commitNow attaches the fragment synchronously, so requireView works as soon as shown
     * returns.
     */
    private fun <F : Fragment> shown(fragment: F) = fragment.also {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun <V : View> Fragment.v(id: Int) = requireView().findViewById<V>(id)
    private fun Fragment.rows(id: Int) = v<RecyclerView>(id).adapter!!.itemCount
    private fun Fragment.shows(id: Int) = v<View>(id).visibility == View.VISIBLE

    /**
     * A new dispatcher is built for each vararg value, so one call runs the same handle once per
     * value, in order.
     */
    private fun dispatch(handle: Int, receiver: Any, vararg args: Any?) =
        args.forEach { ReceiverDispatcher(1, receiver, receiver.javaClass, "on", "on", 0, handle).invoke(it) }

    @Test
    fun receiverDispatcherHandlesReachTheirFragments() {
        val detail = shown(ShakeActivityHistoryDetailFragment())
        dispatch(4, detail, rows)
        dispatch(5, detail, file)
        dispatch(6, detail, true)
        assertEquals(listOf(1, file, true), listOf(detail.rows(R.id.shake_sdk_recycler_ui), detail.file, detail.shows(R.id.shake_sdk_progress)))

        val history = shown(ShakeActivityHistoryFragment())
        // Handle 12 receives true and then false, so the progress view ends up hidden.
        dispatch(12, history, true, false)
        dispatch(13, history, rows)
        (14..20).forEach { dispatch(it, history, "a$it" to Screenshot("s$it")) }
        dispatch(21, history, file)
        assertEquals(listOf(false, 1, file, 7), listOf(history.shows(R.id.shake_sdk_progress),
            history.rows(R.id.shake_sdk_recycler_ui), history.file, history.screenshots.size))

        val attachment = shown(ShakeAttachmentFragment())
        val png = File.createTempFile("shot", ".png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val state = { listOf(attachment.v<ImageView>(R.id.shake_sdk_attachment_image).drawable != null, attachment.v<TextView>(R.id.shake_sdk_attachment_index).text.toString()) }
        dispatch(23, attachment, Attachment(png.path, png.path, png.name, "png", "image/png"))
        dispatch(24, attachment, 1)
        // Index 1 is displayed as "2".
        assertEquals(listOf(true, "2"), state())
        // Null arguments clear both the image and the index text.
        dispatch(23, attachment, null)
        dispatch(24, attachment, null)
        assertEquals(listOf(false, ""), state())

        val chat = shown(ShakeNewChatFragment())
        val input = chat.v<EditText>(R.id.shake_sdk_send_message_input)
        dispatch(25, chat, rows)
        dispatch(26, chat, "Hello")
        dispatch(27, chat, false)
        dispatch(28, chat, true)
        // Handle 27 with false hides the send button, and handle 28 with true leaves the input
        // disabled.
        assertEquals(listOf(1, "Hello", false, false), listOf(chat.rows(R.id.shake_sdk_chat_screen_recyclerview),
            input.text.toString(), chat.shows(R.id.shake_sdk_send_message_button), input.isEnabled))

        // Any other handle goes to PreferenceWriter; a wrong receiver or a null argument throws
        val writer = PreferenceWriter()
        dispatch(29, writer, rows)
        assertSame(rows, writer.settingsChange)
        // Handle 4 belongs to the detail fragment, so a PreferenceWriter receiver fails its cast.
        assertThrows(ClassCastException::class.java) { dispatch(4, writer, rows) }
        // Handle 27 cannot take null as its Boolean argument.
        assertThrows(NullPointerException::class.java) { dispatch(27, chat, null) }
    }

    @Test
    fun settingToggleHandlerIdsReachTheirSetters() {
        fun toggle(id: Int, target: Any, input: Any?) = SettingToggleHandler(id, target).invoke(input)
        val writer = PreferenceWriter()
        // Ids 0 to 3 set flagOne, text, flagTwo and flagThree, in that order.
        listOf(true, "note", true, false).forEachIndexed { id, v -> toggle(id, writer, v) }
        assertEquals(listOf(true, "note", true, false), listOf(writer.flagOne, writer.text, writer.flagTwo, writer.flagThree))

        // Options A-H, one id each
        assertEquals((0..7).toList(), listOf(4, 5, 6, 7, 8, 10, 15, 16).map { id ->
            SettingsPreferences().also { toggle(id, it, true) }.options.indexOf(true)
        })
        val prefs = SettingsPreferences()
        val (a, b) = listOf("a", "b").map { Attachment(it, it, it, "", "") }
        val field = ReportField("email", "me@host")
        // Id 12 leaves only the last attachment given, b. Id 13 with a, which is not in the list,
        // leaves it unchanged. Id 17 widens the Int 5 to 5L.
        listOf(9 to rows, 12 to a, 12 to b, 13 to a, 14 to field, 17 to 5).forEach { (id, v) -> toggle(id, prefs, v) }
        assertEquals(listOf(rows, listOf(b), field, 5L), listOf(prefs.settingsChange, prefs.attachments, prefs.reportField, prefs.timestamp))
        // Id 11 with a turns [b] into [a]. Id 17 keeps 1L shl 40 (1099511627776), a value beyond
        // Int range.
        toggle(11, prefs, a)
        toggle(17, prefs, 1L shl 40)
        assertEquals(listOf(listOf(a), 1L shl 40), listOf(prefs.attachments, prefs.timestamp))

        val viewModel = ShakeViewModel(RuntimeEnvironment.getApplication(), null, null, null, null, null, null, null)
        // Id 18 sets the value returned by the view model's filter().
        toggle(18, viewModel, "crash")
        assertEquals("crash", viewModel.filter().value)

        // Any other id sanitizes its input; a wrong target throws
        assertEquals(listOf("a b", "", ""), listOf(" a\u0000 b\n", null, "\u0007").map { toggle(23, Unit, it) })
        // Id 0 needs a PreferenceWriter target, so a SettingsPreferences fails the cast.
        assertThrows(ClassCastException::class.java) { toggle(0, prefs, true) }
    }

    @Test
    fun textCallbackAndToggles19To22ReachTheFormViewModel() {
        val form = FormRepository()
        val model = ReportFormViewModel(RuntimeEnvironment.getApplication(), ShakeReport(), ShakeForm(), form, null, null)
        (0..2).forEach { ForwardingTextCallback(model, FormSink("description"), it).invoke("text $it") }
        assertEquals("text 2", model.report.description)
        ForwardingTextCallback(model, FormSink("consent"), 3).invoke(true)
        assertEquals(mapOf("description" to "text 2", "consent" to true), form.values)
        // Id 7 rejects a String input.
        assertThrows(ClassCastException::class.java) { ForwardingTextCallback(model, FormSink("x"), 7).invoke("yes") }
        // Ids 19-22 narrow to Int, so a Long above Int range wraps
        (19..22).forEach { SettingToggleHandler(it, model).invoke(it + (1L shl 32)) }
        assertEquals(listOf(19, 20, 21, 22), listOf(model.step, model.selection, model.tab, model.count))
    }
}

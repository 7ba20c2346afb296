package com.syvinor.shake.internal

import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemainingHandlesTest {
    private val rows = SettingsChange(listOf(LogoComponent()))
    private val file = File("history.log")

    private fun <F : Fragment> shown(fragment: F) = fragment.also {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun dispatch(handle: Int, receiver: Any, arg: Any?) =
        ReceiverDispatcher(1, receiver, receiver.javaClass, "on", "on", 0, handle).invoke(arg)

    private fun Fragment.rowCount(id: Int) = requireView().findViewById<RecyclerView>(id).adapter!!.itemCount
    private fun Fragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun receiverDispatcherHandlesReachTheirFragments() {
        val detail = shown(ShakeActivityHistoryDetailFragment())
        dispatch(4, detail, rows)
        dispatch(5, detail, file)
        dispatch(6, detail, true)
        assertEquals(listOf(1, file, true), listOf(detail.rowCount(R.id.shake_sdk_recycler_ui), detail.file, detail.visible(R.id.shake_sdk_progress)))

        val history = shown(ShakeActivityHistoryFragment())
        dispatch(12, history, true)
        dispatch(12, history, false)
        dispatch(13, history, rows)
        (14..20).forEach { dispatch(it, history, "a$it" to Screenshot("s$it.png")) }
        dispatch(21, history, file)
        assertEquals(listOf(false, 1, file), listOf(history.visible(R.id.shake_sdk_progress), history.rowCount(R.id.shake_sdk_recycler_ui), history.file))
        assertEquals((14..20).map { "s$it.png" }, (14..20).map { history.screenshots["a$it"]!!.path })

        val attachment = shown(ShakeAttachmentFragment())
        val png = File.createTempFile("shot", ".png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picture = attachment.requireView().findViewById<ImageView>(R.id.shake_sdk_attachment_image)
        val index = attachment.requireView().findViewById<TextView>(R.id.shake_sdk_attachment_index)
        dispatch(23, attachment, Attachment(png.path, png.path, png.name, "png", "image/png"))
        dispatch(24, attachment, 1)
        assertEquals(listOf(true, "2"), listOf(picture.drawable != null, index.text.toString()))
        dispatch(23, attachment, null)
        dispatch(24, attachment, null)
        assertEquals(listOf(false, ""), listOf(picture.drawable != null, index.text.toString()))

        val chat = shown(ShakeNewChatFragment())
        val input = chat.requireView().findViewById<EditText>(R.id.shake_sdk_send_message_input)
        dispatch(25, chat, rows)
        dispatch(26, chat, "Hello")
        dispatch(27, chat, false)
        dispatch(28, chat, true)
        assertEquals(listOf(1, "Hello", false, false), listOf(chat.rowCount(R.id.shake_sdk_chat_screen_recyclerview),
            input.text.toString(), chat.visible(R.id.shake_sdk_send_message_button), input.isEnabled))

        // Any other handle goes to PreferenceWriter; a wrong receiver or argument throws
        val writer = PreferenceWriter()
        dispatch(29, writer, rows)
        dispatch(-1, writer, rows)
        assertSame(rows, writer.settingsChange)
        assertThrows(ClassCastException::class.java) { dispatch(4, writer, rows) }
        assertThrows(NullPointerException::class.java) { dispatch(27, chat, null) }
    }

    @Test
    fun settingToggleHandlerIdsReachTheirSetters() {
        fun toggle(id: Int, target: Any, input: Any?) = SettingToggleHandler(id, target).invoke(input)
        val writer = PreferenceWriter()
        listOf(0 to true, 1 to "note", 2 to true, 3 to false).forEach { (id, v) -> toggle(id, writer, v) }
        assertEquals(listOf(true, "note", true, false), listOf(writer.flagOne, writer.text, writer.flagTwo, writer.flagThree))

        // Options A-H, one id each
        assertEquals((0..7).toList(), listOf(4, 5, 6, 7, 8, 10, 15, 16).map { id ->
            SettingsPreferences().also { toggle(id, it, true) }.options.indexOf(true)
        })
        val prefs = SettingsPreferences()
        val (a, b) = listOf("a", "b").map { Attachment(it, it, it, "", "") }
        val field = ReportField("email", "me@host")
        listOf(9 to rows, 12 to a, 12 to b, 13 to a, 14 to field, 17 to 5).forEach { (id, v) -> toggle(id, prefs, v) }
        assertEquals(listOf(rows, listOf(b), field, 5L), listOf(prefs.settingsChange, prefs.attachments, prefs.reportField, prefs.timestamp))
        toggle(11, prefs, a)
        toggle(17, prefs, 1L shl 40)
        assertEquals(listOf(listOf(a), 1L shl 40), listOf(prefs.attachments, prefs.timestamp))

        val viewModel = ShakeViewModel(RuntimeEnvironment.getApplication(), null, null, null, null, null, null, null)
        toggle(18, viewModel, "crash")
        assertEquals("crash", viewModel.filter().value)

        // Any other id sanitizes its input; a wrong target throws
        assertEquals(listOf("a b", "", "x"), listOf(" a\u0000 b\n", null, "x").map { toggle(23, Unit, it) })
        assertEquals("", toggle(-1, Unit, null))
        assertThrows(ClassCastException::class.java) { toggle(0, prefs, true) }
    }
}

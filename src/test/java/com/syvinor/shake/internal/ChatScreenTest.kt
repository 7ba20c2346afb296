package com.syvinor.shake.internal

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ShakeBackend
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val backend = ShakeBackend().start()

    @After
    fun tearDown() = backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun chatScreenShowsTicketAndSendsMessages() {
        System.setProperty("shake.api.url", backend.url)
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        ServiceLocator.getShakeServices().userRepository.user.value = User("u1")
        val ticket = backend.addTicket("u1", "Crash on login")
        backend.reply(ticket, "Hello")
        backend.reply(ticket, "Which version?")
        backend.reply(backend.addTicket("u1", "Other"), "Unread elsewhere")

        val activity = Robolectric.buildActivity(ShakeActivity::class.java, Intent().putExtra("ticketId", ticket)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        val title = activity.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        waitFor { title.text.isNotEmpty() && list.childCount == 3 }
        assertEquals("Crash on login", title.text.toString())
        val bubbles = (1..2).map { list.getChildAt(it).findViewById<TextView>(R.id.shake_sdk_chat_bubble_recipient_text).text.toString() }
        assertEquals(listOf("Hello", "Which version?"), bubbles)
        // Grouped: only the last bubble of the group shows its time.
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.shake_sdk_chat_bubble_recipient_time).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById<View>(R.id.shake_sdk_chat_bubble_recipient_time).visibility)
        waitFor { activity.findViewById<View>(R.id.shake_sdk_toolbar_badge).visibility == View.VISIBLE }

        val input = activity.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        val send = activity.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        assertFalse(send.isEnabled)
        input.setText("It crashes on start")
        assertTrue(send.isEnabled)
        send.performClick()
        assertEquals("", input.text.toString())
        assertFalse(send.isEnabled)
        waitFor { list.childCount == 4 && backend.messages.any { it.fromUser && it.body == "It crashes on start" } }
        waitFor { list.getChildAt(3).findViewById<View>(R.id.shake_sdk_chat_bubble_sender_time).visibility == View.VISIBLE }
        assertEquals("It crashes on start", list.getChildAt(3).findViewById<TextView>(R.id.shake_sdk_chat_bubble_sender_text).text.toString())
    }
}

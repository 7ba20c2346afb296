package com.syvinor.shake.internal

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import backend.ShakeBackend
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun dispatch(receiver: Any, handle: Int, arg: Any?) =
    ReceiverDispatcher(1, receiver, receiver.javaClass, "h$handle", "", 0, handle).invoke(arg)

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val backend = ShakeBackend().start()

    @After
    fun tearDown() = backend.stop()

    private fun open(ticket: String): ShakeActivity {
        System.setProperty("shake.api.url", backend.url)
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        ServiceLocator.getShakeServices().userRepository.user.value = User("u1")
        return Robolectric.buildActivity(ShakeActivity::class.java, Intent().putExtra("ticketId", ticket)).setup().get()
    }

    @Test
    fun chatScreenShowsTicketAndSendsMessages() {
        val ticket = backend.addTicket("u1", "Crash on login")
        backend.reply(ticket, "Hello")
        backend.reply(ticket, "Which version?")
        backend.reply(backend.addTicket("u1", "Other"), "Unread elsewhere")
        val activity = open(ticket)
        val list = activity.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id)
        waitFor { list.childCount == 3 && activity.findViewById<View>(R.id.shake_sdk_toolbar_badge).isShown }
        assertEquals("Crash on login", activity.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        assertEquals("Hello", row(1, R.id.shake_sdk_chat_bubble_recipient_text).text.toString())
        assertEquals("Which version?", row(2, R.id.shake_sdk_chat_bubble_recipient_text).text.toString())
        // Grouped: only the last bubble of the group shows its time.
        assertEquals(View.GONE, row(1, R.id.shake_sdk_chat_bubble_recipient_time).visibility)
        assertEquals(View.VISIBLE, row(2, R.id.shake_sdk_chat_bubble_recipient_time).visibility)

        val input = activity.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        val send = activity.findViewById<View>(R.id.shake_sdk_send_message_button)
        assertFalse(send.isEnabled)
        input.setText("It crashes on start")
        assertTrue(send.isEnabled)
        send.performClick()
        assertEquals("", input.text.toString())
        assertFalse(send.isEnabled)
        waitFor { list.childCount == 4 && row(3, R.id.shake_sdk_chat_bubble_sender_time).isShown }
        assertEquals("It crashes on start", row(3, R.id.shake_sdk_chat_bubble_sender_text).text.toString())
        assertTrue(backend.messages.any { it.fromUser && it.body == "It crashes on start" })
    }

    @Test
    fun dispatcherHandlesReachChatScreenAndState() {
        val activity = open("none")
        val chat = activity.supportFragmentManager.fragments[0] as ShakeChatFragment
        dispatch(chat, 0, SettingsChange(listOf(LogoComponent())))
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview).adapter!!.itemCount)
        dispatch(chat, 1, Ticket("t1", "Login"))
        assertEquals("Login", activity.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        dispatch(chat, 2, true)
        assertTrue(activity.findViewById<View>(R.id.shake_sdk_send_message_button).isEnabled)
        dispatch(chat, 3, true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shake_sdk_toolbar_badge).visibility)
        val state = FeedbackState("t1", ServiceLocator.getShakeServices())
        dispatch(state, 22, "hello")
        assertEquals(true, state.sendEnabled()?.value)
    }
}

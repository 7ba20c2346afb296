package com.syvinor.shake.internal

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchersTest {

    private fun dispatch(receiver: Any, handle: Int, arg: Any?) =
        ReceiverDispatcher(1, receiver, receiver.javaClass, "handle$handle", "", 0, handle).invoke(arg)

    private fun open(intent: Intent): ShakeActivity {
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        System.setProperty("shake.api.url", "http://127.0.0.1:9")
        return Robolectric.buildActivity(ShakeActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun chatHandlesReachTheChatScreenAndState() {
        val activity = open(Intent().putExtra("ticketId", "t1"))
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

    @Test
    fun inspectHandlesReachTheInspectScreen() {
        ServiceLocator.viewModelStore()!!.clear()
        val activity = open(Intent())
        val inspect = activity.supportFragmentManager.fragments[0] as ShakeInspectFragment
        dispatch(inspect, 7, SettingsChange(listOf(SystemEventComponent("e", "Screenshot"))))
        // A list replacing another is diffed off the main thread.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui).adapter!!.itemCount)
        dispatch(inspect, 11, true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shake_sdk_toolbar_badge).visibility)
        dispatch(inspect, 9, arrayListOf<ListItem>(TextComponent("a", "A")))
        dispatch(inspect, 10, arrayListOf<ListItem>(TextComponent("b", "B")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(R.string.shake_sdk_inspect_ticket_metadata_button, R.string.shake_sdk_activity_history_detail_crash),
            activity.supportFragmentManager.fragments.filterIsInstance<ShakeListFragment>().map { it.titleRes })
        dispatch(inspect, 8, true)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun textCallbacksForwardTextUpToIndexTwoElseChecks() {
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        val form = FormRepository()
        val model = ReportFormViewModel(ServiceLocator.getApplication(), ShakeReport(), ShakeForm(), form, null, null)
        val description = FormSink("description")
        (0..2).forEach { ForwardingTextCallback(model, description, it).invoke("text $it") }
        assertEquals("text 2", model.report.description)
        val consent = FormSink("consent")
        ForwardingTextCallback(model, consent, 3).invoke(true)
        assertEquals(mapOf("description" to "text 2", "consent" to true), form.values)
        assertTrue(runCatching { ForwardingTextCallback(model, consent, 7).invoke("yes") }.exceptionOrNull() is ClassCastException)
    }
}

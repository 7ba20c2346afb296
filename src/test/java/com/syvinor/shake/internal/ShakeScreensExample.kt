/*
 * Drives ShakeActivity under Robolectric against a local ShakeBackend server, checking the chat
 * screen and the inspect screen. Each test seeds state through ServiceLocator: the user, tickets
 * and replies for chat, or a report form view model and log lines for inspect. It then builds the
 * activity and polls the main looper until the expected rows are laid out. show is called at each
 * checkpoint and does nothing here; ShakeScreensExample overrides it to print what is visible and
 * save a PNG. Each test ends by calling ReceiverDispatcher with numeric handles on fragments and
 * state objects directly, bypassing taps, and asserting the resulting view state.
 */
package com.syvinor.shake.internal

import android.content.Intent
import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.ShakeBackend
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.*
import com.syvinor.shake.report.ReportType
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The chat and inspect screens in ShakeActivity against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
open class ShakeScreensTest {
    /**
     * Started as a field, so JUnit's fresh instance per test method gives each test its own
     * server, which tearDown stops.
     */
    private val backend = ShakeBackend().start()

    @After
    fun tearDown() = backend.stop()

    /**
     * Checkpoint hook that receives a name and a view tree; a no-op unless a subclass overrides
     * it.
     */
    open fun show(name: String, root: View) {}

    /**
     * Runs every task queued on Robolectric's paused main looper, which is how posted UI updates
     * get applied in these tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Replies from the backend arrive off the main thread, so each round sleeps to let them land
     * and idles to apply them. 200 rounds of 20 ms give roughly four seconds before the
     * AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds a ReceiverDispatcher for the receiver with fixed arguments and only the handle
     * varying, then invokes it with arg; the handle picks the behaviour checked by the assertions
     * that follow.
     */
    private fun dispatch(receiver: Any, handle: Int, arg: Any?) =
        ReceiverDispatcher(1, receiver, receiver.javaClass, "", "", 0, handle).invoke(arg)

    private fun ShakeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads only rows currently laid out as RecyclerView children, not every adapter item. A row
     * yields its log content text or else its text component text; rows with neither are dropped
     * by mapNotNull.
     */
    private fun texts(list: View) = (list as RecyclerView).let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
        .mapNotNull { (it.findViewById<TextView>(R.id.shake_sdk_custom_log_content) ?: it.findViewById<TextView?>(R.id.shake_sdk_text_text))?.text?.toString() }

    @Test
    fun chatScreen() {
        // Points the API client at the local backend; set before ServiceLocator.init builds the
        // services.
        System.setProperty("shake.api.url", backend.url)
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        // The user id matches the owner of the tickets added below.
        ServiceLocator.getShakeServices().userRepository.user.value = User("u1")
        val ticket = backend.addTicket("u1", "Crash on login")
        backend.reply(ticket, "Hello")
        backend.reply(ticket, "Which version?")
        // A second ticket with its own reply; the wait below expects the toolbar badge to be shown
        // while the first ticket is open.
        backend.reply(backend.addTicket("u1", "Other"), "Unread elsewhere")
        // The ticketId extra opens the chat for the first ticket rather than the inspect screen.
        val host = Robolectric.buildActivity(ShakeActivity::class.java, Intent().putExtra("ticketId", ticket)).setup()
        val activity = host.get()
        val list = activity.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id)
        val badge = activity.findViewById<View>(R.id.shake_sdk_toolbar_badge)
        // Three rows: the two replies at positions 1 and 2, plus a first row that is not checked
        // here.
        waitFor { list.childCount == 3 && badge.isShown }
        show("chat-screen", activity.window.decorView)
        assertEquals("Crash on login", activity.text(R.id.shake_sdk_toolbar_title))
        assertEquals(listOf("Hello", "Which version?"), (1..2).map { row(it, R.id.shake_sdk_chat_bubble_recipient_text).text.toString() })
        // Grouped: only the last bubble of the group shows its time.
        assertEquals(listOf(View.GONE, View.VISIBLE), (1..2).map { row(it, R.id.shake_sdk_chat_bubble_recipient_time).visibility })

        val input = activity.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        val send = activity.findViewById<View>(R.id.shake_sdk_send_message_button)
        // Send is disabled while the input is empty and enabled once it has text; after a click
        // the input is cleared and send is disabled again.
        assertFalse(send.isEnabled)
        input.setText("It crashes on start")
        assertTrue(send.isEnabled)
        send.performClick()
        assertEquals(listOf("", false), listOf(input.text.toString(), send.isEnabled))
        // The sent message becomes the fourth row, a sender bubble; waiting for its time view to
        // be shown waits for that row to be bound.
        waitFor { list.childCount == 4 && row(3, R.id.shake_sdk_chat_bubble_sender_time).isShown }
        assertEquals("It crashes on start", row(3, R.id.shake_sdk_chat_bubble_sender_text).text.toString())
        // Confirms the message reached the server marked as coming from the user, not just the
        // local list.
        assertTrue(backend.messages.any { it.fromUser && it.body == "It crashes on start" })

        // ReceiverDispatcher handles 0-3 and 22, paused so no poll re-renders the list
        host.pause()
        // The chat screen is the only fragment at this point, so index 0 is it.
        val chat = activity.supportFragmentManager.fragments[0]
        dispatch(chat, 0, SettingsChange(listOf(LogoComponent())))
        // A settings change holding a single logo component replaces the list contents with one
        // item.
        waitFor { list.adapter!!.itemCount == 1 }
        dispatch(chat, 1, Ticket("t1", "Login"))
        dispatch(chat, 2, true)
        dispatch(chat, 3, false)
        // Handles 1, 2 and 3 set, in turn, the toolbar title from the ticket, the send button's
        // enabled state and the badge visibility.
        assertEquals(listOf("Login", true, View.GONE), listOf(activity.text(R.id.shake_sdk_toolbar_title), send.isEnabled, badge.visibility))
        // A fresh FeedbackState for ticket t1; handle 22 with non-empty text turns its
        // send-enabled value true.
        val state = FeedbackState("t1", ServiceLocator.getShakeServices())
        dispatch(state, 22, "hello")
        assertEquals(true, state.sendEnabled()?.value)
    }

    @Test
    fun inspectScreen() {
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        // Clears view models left in the shared store by earlier tests, so the report form
        // registered next is the one the activity finds.
        ServiceLocator.viewModelStore()!!.clear()
        val report = ShakeReport(ReportType.CRASH, "NPE in LoginActivity")
        ViewModelProvider(ServiceLocator.viewModelStore()!!, ReportFactories.reportForm(report)).get(ReportFormViewModel::class.java)
        Logger.logInfo("LoginActivity started")
        Logger.logError("Login failed: no network")
        // Built without a ticketId, the activity opens the inspect screen, as the title assertion
        // shows.
        val activity = Robolectric.buildActivity(ShakeActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        idle()
        show("inspect-screen", activity.window.decorView)
        assertEquals("Inspect ticket", activity.text(R.id.shake_sdk_toolbar_title))
        val rows = activity.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        assertEquals(listOf("Metadata", "Crash", "Activity history"), texts(rows).take(3))

        // Tapping the Metadata row pushes a ShakeListFragment, the last fragment in the manager.
        rows.getChildAt(0).performClick()
        idle()
        val list = (fragments.fragments.last() as ShakeListFragment).requireView()
        show("inspect-metadata", list)
        assertEquals("Metadata", list.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        // The metadata list shows the report's type and description as its first two rows.
        assertEquals(listOf("Type: CRASH", "Description: NPE in LoginActivity"), texts(list.findViewById(R.id.shake_sdk_recycler_ui)).take(2))

        // Back leaves the list, then close finishes the host.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // single() throws unless back removed the list fragment and left only the inspect
        // fragment.
        val inspect = fragments.fragments.single() as ShakeInspectFragment
        // The close menu action finishes the host activity.
        activity.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar).menu.performIdentifierAction(R.id.shake_sdk_action_close, 0)
        assertTrue(activity.isFinishing)

        // ReceiverDispatcher handles 7-11
        shadowOf(activity).resetIsFinishing()
        // Handle 7 rebuilds the rows from the settings change, here one system event; handle 11
        // shows the badge.
        dispatch(inspect, 7, SettingsChange(listOf(SystemEventComponent("e", "Screenshot"))))
        waitFor { rows.adapter!!.itemCount == 1 }
        dispatch(inspect, 11, true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shake_sdk_toolbar_badge).visibility)
        // Handles 9 and 10 each push a list fragment with the given items, titled metadata and
        // crash detail respectively.
        dispatch(inspect, 9, arrayListOf<ListItem>(TextComponent("a", "A")))
        dispatch(inspect, 10, arrayListOf<ListItem>(TextComponent("b", "B")))
        idle()
        assertEquals(listOf(R.string.shake_sdk_inspect_ticket_metadata_button, R.string.shake_sdk_activity_history_detail_crash),
            fragments.fragments.filterIsInstance<ShakeListFragment>().map { it.titleRes })
        // Handle 8 with true finishes the activity.
        dispatch(inspect, 8, true)
        assertTrue(activity.isFinishing)
    }
}

/** Runs ShakeScreensTest, printing what each screen shows and saving it as a PNG file in target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShakeScreensExample : ShakeScreensTest() {
    /**
     * The bitmap takes the view's laid-out size, and createBitmap throws if either dimension is
     * zero. NATIVE graphics mode makes draw produce real pixels. target/ must already exist under
     * the working directory, since outputStream does not create directories.
     */
    override fun show(name: String, root: View) {
        printTexts(root)
        root.findViewById<View?>(R.id.shake_sdk_send_message_button)?.let { println("send button enabled: " + it.isEnabled) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/$name.png")
    }

    /**
     * Depth-first walk that prunes INVISIBLE and GONE subtrees. EditText and Button are TextViews,
     * so input contents and button labels print too.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}

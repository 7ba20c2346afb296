package com.syvinor.shake.internal

import android.content.Intent
import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import backend.ShakeBackend
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.*
import com.syvinor.shake.report.ReportType
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Opens the SDK screens against the back-end stand-in, prints what they show and saves them as
 * PNG files in target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShakeScreensExample {

    @Test
    fun chatScreen() {
        val backend = ShakeBackend().start()
        System.setProperty("shake.api.url", backend.url)
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        ServiceLocator.getShakeServices().userRepository.user.value = User("u1")
        val ticket = backend.addTicket("u1", "Crash on login")
        backend.reply(ticket, "Thanks for the report! Which app version do you use?")
        backend.reply(ticket, "And which phone?")

        val activity = Robolectric.buildActivity(ShakeActivity::class.java, Intent().putExtra("ticketId", ticket)).setup().get()
        show("chat-screen", { activity.window.decorView }) {
            activity.findViewById<ViewGroup>(R.id.shake_sdk_chat_screen_recyclerview).childCount == 3
        }
        println("send button enabled: " + activity.findViewById<View>(R.id.shake_sdk_send_message_button).isEnabled)
        backend.stop()
    }

    @Test
    fun inspectScreen() {
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        val report = ShakeReport(ReportType.CRASH, "NullPointerException in LoginActivity")
        ViewModelProvider(ServiceLocator.viewModelStore()!!, ReportFactories.reportForm(report)).get(ReportFormViewModel::class.java)
        Logger.logInfo("LoginActivity started")
        Logger.logError("Login failed: no network")

        val activity = Robolectric.buildActivity(ShakeActivity::class.java).setup().get()
        show("inspect-screen", { activity.window.decorView }) { true }
        activity.findViewById<ViewGroup>(R.id.shake_sdk_recycler_ui).getChildAt(0).performClick()
        show("inspect-metadata", { activity.supportFragmentManager.fragments.last().requireView() }) {
            activity.supportFragmentManager.fragments.size == 2
        }
    }

    private fun show(name: String, view: () -> View, ready: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ready()) return@repeat
            Thread.sleep(20)
        }
        val root = view()
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/$name.png")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}

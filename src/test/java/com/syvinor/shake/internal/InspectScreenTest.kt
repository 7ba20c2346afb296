package com.syvinor.shake.internal

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InspectScreenTest {

    private fun open(report: ShakeReport): ShakeActivity {
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        ServiceLocator.viewModelStore()!!.clear()
        ViewModelProvider(ServiceLocator.viewModelStore()!!, ReportFactories.reportForm(report)).get(ReportFormViewModel::class.java)
        return Robolectric.buildActivity(ShakeActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun texts(list: View) = (list as RecyclerView).let { (0 until it.childCount).map { i -> it.getChildAt(i) } }
        .mapNotNull { (it.findViewById<TextView>(R.id.shake_sdk_custom_log_content) ?: it.findViewById<TextView?>(R.id.shake_sdk_text_text))?.text?.toString() }

    @Test
    fun inspectScreenShowsReportAndOpensMetadata() {
        val activity = open(ShakeReport(ReportType.CRASH, "NPE in LoginActivity"))
        assertEquals("Inspect ticket", activity.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        val rows = activity.findViewById<View>(R.id.shake_sdk_recycler_ui)
        assertEquals(listOf("Metadata", "Crash", "Activity history"), texts(rows).take(3))

        (rows as RecyclerView).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (activity.supportFragmentManager.fragments.last() as ShakeListFragment).requireView()
        assertEquals("Metadata", list.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        assertEquals(listOf("Type: CRASH", "Description: NPE in LoginActivity"), texts(list.findViewById(R.id.shake_sdk_recycler_ui)).take(2))

        // Back leaves the list, then close finishes the host.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.last() is ShakeInspectFragment)
        activity.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar).menu.performIdentifierAction(R.id.shake_sdk_action_close, 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dispatcherHandlesReachInspectScreen() {
        val activity = open(ShakeReport())
        val inspect = activity.supportFragmentManager.fragments[0] as ShakeInspectFragment
        dispatch(inspect, 7, SettingsChange(listOf(SystemEventComponent("e", "Screenshot"))))
        waitFor { activity.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui).adapter!!.itemCount == 1 }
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
    fun textCallbackForwardsTextUpToIndexTwoElseChecks() {
        val form = FormRepository()
        val model = ReportFormViewModel(RuntimeEnvironment.getApplication(), ShakeReport(), ShakeForm(), form, null, null)
        (0..2).forEach { ForwardingTextCallback(model, FormSink("description"), it).invoke("text $it") }
        assertEquals("text 2", model.report.description)
        ForwardingTextCallback(model, FormSink("consent"), 3).invoke(true)
        assertEquals(mapOf("description" to "text 2", "consent" to true), form.values)
        assertTrue(runCatching { ForwardingTextCallback(model, FormSink("x"), 7).invoke("yes") }.exceptionOrNull() is ClassCastException)
    }
}

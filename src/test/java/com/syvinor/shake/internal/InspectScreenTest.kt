package com.syvinor.shake.internal

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InspectScreenTest {

    private fun texts(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(
            listOf(R.id.shake_sdk_custom_log_content, R.id.shake_sdk_console_log_content, R.id.shake_sdk_text_text)
                .first { id -> list.getChildAt(it).findViewById<TextView>(id) != null }
        ).text.toString()
    }

    @Test
    fun inspectScreenShowsReportAndOpensMetadata() {
        ServiceLocator.init(RuntimeEnvironment.getApplication())
        val store = ServiceLocator.viewModelStore()!!
        store.clear()
        val report = ShakeReport(ReportType.CRASH, "NPE in LoginActivity")
        ViewModelProvider(store, ReportFactories.reportForm(report)).get(ReportFormViewModel::class.java)
        Logger.logInfo("App started")

        val activity = Robolectric.buildActivity(ShakeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Inspect ticket", activity.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        val rows = activity.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        assertEquals(listOf("Metadata", "Crash", "Activity history"), texts(rows).take(3))
        assertTrue(texts(rows).drop(3).isNotEmpty())

        rows.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.supportFragmentManager.fragments.last() as ShakeListFragment
        assertEquals("Metadata", list.requireView().findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        val metadata = list.requireView().findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        assertEquals("Type: CRASH", texts(metadata)[0])
        assertEquals("Description: NPE in LoginActivity", texts(metadata)[1])

        // Back leaves the list, then close finishes the host.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.last() is ShakeInspectFragment)
        activity.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar).menu.performIdentifierAction(R.id.shake_sdk_action_close, 0)
        assertTrue(activity.isFinishing)
    }
}

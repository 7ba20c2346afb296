package com.syvinor.shake.internal

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.syvinor.shake.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DialogRowsTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_Shake) }
    private fun row(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun rowsBindAndReportClicksAndToggles() {
        val events = mutableListOf<Any>()
        val icon = ColorDrawable()
        val listItem = ListDialogItem(icon, "Report a bug")
        val listRow = ListDialogItemViewHolder(row(R.layout.shake_sdk_item_list_dialog))
        listRow.bind(listItem) { events += it }
        assertEquals("Report a bug", listRow.itemView.findViewById<TextView>(R.id.shake_sdk_list_dialog_text).text)
        assertSame(icon, listRow.itemView.findViewById<ImageView>(R.id.shake_sdk_list_dialog_icon).drawable)
        listRow.bind(ListDialogItem(null, "Chat"), null)
        assertSame(icon, listRow.itemView.findViewById<ImageView>(R.id.shake_sdk_list_dialog_icon).drawable)
        listRow.bind(listItem) { events += it }
        listRow.itemView.performClick()

        val toggle = ToggleListDialogItem(R.string.shake_sdk_action_close, true)
        val toggleRow = ToggleItemViewHolder(row(R.layout.shake_sdk_item_toggle))
        toggleRow.bind(toggle) { item, checked -> events += item to checked }
        assertEquals(context.getString(R.string.shake_sdk_action_close), toggleRow.itemView.findViewById<TextView>(R.id.shake_sdk_activity_dialog_text).text.toString())
        toggleRow.itemView.findViewById<SwitchCompat>(R.id.shake_sdk_activity_dialog_switch).toggle()

        val attachRow = AttachButtonViewHolder(row(R.layout.shake_sdk_item_attach_button))
        attachRow.setOnAddFileClick { events += "add file" }
        attachRow.itemView.performClick()

        val clickable = ClickableViewHolder(View(context))
        clickable.onClick = { events += "click $it" }
        clickable.onLongClick = { events += "long $it" }
        clickable.itemView.performClick()
        clickable.itemView.performLongClick()

        assertEquals(listOf(listItem, toggle to true, toggle to false, "add file", "click -1", "long -1"), events)
    }
}

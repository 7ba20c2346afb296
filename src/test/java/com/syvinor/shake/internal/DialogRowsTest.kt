package com.syvinor.shake.internal

import android.graphics.drawable.ColorDrawable
import android.view.*
import android.widget.*
import androidx.appcompat.widget.SwitchCompat
import com.syvinor.shake.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class DialogRowsTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_Shake) }
    private fun row(layout: Int) = LayoutInflater.from(context).inflate(layout, null)

    @Test
    fun rowsBindAndReportClicksAndToggles() {
        val events = mutableListOf<Any>()
        val icon = ColorDrawable()
        val item = ListDialogItem(icon, "Report a bug")
        val listRow = ListDialogItemViewHolder(row(R.layout.shake_sdk_item_list_dialog))
        listRow.bind(item) { events += it }
        // A row bound without an icon keeps the one it had
        listRow.bind(ListDialogItem(null, "Chat"), null)
        assertSame(icon, listRow.itemView.findViewById<ImageView>(R.id.shake_sdk_list_dialog_icon).drawable)
        assertEquals("Chat", listRow.itemView.findViewById<TextView>(R.id.shake_sdk_list_dialog_text).text)
        listRow.itemView.performClick()
        listRow.bind(item) { events += it }
        listRow.itemView.performClick()

        val toggle = ToggleListDialogItem(R.string.shake_sdk_action_close, true)
        val toggleRow = ToggleItemViewHolder(row(R.layout.shake_sdk_item_toggle))
        toggleRow.bind(toggle) { t, checked -> events += t to checked }
        assertEquals("Close", toggleRow.itemView.findViewById<TextView>(R.id.shake_sdk_activity_dialog_text).text.toString())
        toggleRow.itemView.findViewById<SwitchCompat>(R.id.shake_sdk_activity_dialog_switch).toggle()

        AttachButtonViewHolder(row(R.layout.shake_sdk_item_attach_button)).apply {
            setOnAddFileClick { events += "add file" }
            itemView.performClick()
        }
        ClickableViewHolder(View(context)).apply {
            onClick = { events += "click $it" }
            onLongClick = { events += "long $it" }
            itemView.performClick()
            itemView.performLongClick()
        }
        assertEquals(listOf(item, toggle to true, toggle to false, "add file", "click -1", "long -1"), events)
    }
}

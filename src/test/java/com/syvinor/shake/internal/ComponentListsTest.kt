package com.syvinor.shake.internal

import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ComponentListsTest {
    private val context = RuntimeEnvironment.getApplication().also { it.setTheme(R.style.Theme_Shake) }
    private val parent = FrameLayout(context)

    private fun text(holder: RecyclerView.ViewHolder, id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun componentAdapterBindsSixRowTypes() {
        var clicks = 0
        val panel = PanelComponent("p", listOf(PanelButtonItem("Chat", text = "now", subtitle = "2 new") { clicks++ }))
        val items = listOf(
            TextComponent("t", "Plain"), LogoComponent(), TicketItemComponent("k", "Crash", "Last reply") { clicks++ },
            panel, PendingItemComponent("s", "Sending"), HeadingComponent("h", "Tickets"),
        )
        val adapter = ComponentAdapter()
        adapter.submitList(items)
        val holders = items.indices.map { adapter.createViewHolder(parent, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) } }
        assertEquals(listOf(TextViewHolder::class, LogoViewHolder::class, TicketItemViewHolder::class,
            PanelRecyclerViewHolder::class, PendingItemViewHolder::class, HeadingViewHolder::class), holders.map { it::class })
        assertEquals(listOf("Plain", "Crash", "Sending", "Tickets"), listOf(text(holders[0], R.id.shake_sdk_text_text),
            text(holders[2], R.id.shake_sdk_ticket_item_title), text(holders[4], R.id.shake_sdk_pending_item_text), text(holders[5], R.id.shake_sdk_heading_text)))
        holders[2].itemView.performClick()

        val buttons = holders[3].itemView.findViewById<RecyclerView>(R.id.shake_sdk_panel_recycler).adapter!!
        assertEquals(1, buttons.itemCount)
        val button = buttons.createViewHolder(parent, 0).also { buttons.bindViewHolder(it, 0) }
        assertEquals("Chat now", text(button, R.id.shake_sdk_panel_button_title))
        assertEquals("2 new", text(button, R.id.shake_sdk_panel_button_subtitle))
        button.itemView.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun chatSenderAdapterRebindsFromPayload() {
        val adapter = ChatSenderAdapter()
        adapter.submitList(listOf(ChatMessageComponent("m", "Sending this", "0").apply { statusResId = R.string.shake_sdk_chat_message_sending }))
        val holder = adapter.createViewHolder(parent, 12)
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.shake_sdk_chat_bubble_sender_status).visibility)

        // The payload replaces the bound message; the list item stays as it was.
        adapter.onBindViewHolder(holder, 0, mutableListOf(ChatMessageComponent("m", "Sent this", "0", failed = true)))
        assertEquals("Sent this", text(holder, R.id.shake_sdk_chat_bubble_sender_text))
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.shake_sdk_chat_bubble_sender_error).visibility)

        // No payload: a full bind from the list.
        adapter.onBindViewHolder(holder, 0, mutableListOf())
        assertEquals("Sending this", text(holder, R.id.shake_sdk_chat_bubble_sender_text))
    }
}

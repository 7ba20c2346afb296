/*
 * Tests the list layer. ComponentAdapter picks a view holder class for each component type and
 * binds its text and clicks, ChatSenderAdapter rebinds from a payload, ChatItemDiffCallback
 * decides identity, content equality and change payloads, ChatMessageMapper fills defaults, and
 * single row holders report clicks and toggles. Holders are made directly with createViewHolder
 * and bindViewHolder against a detached FrameLayout, so binding and click wiring are checked
 * without any layout or scrolling. Events are collected in local counters or lists and compared in
 * order at the end.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.ColorDrawable
import android.view.*
import android.widget.*
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ChatMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ComponentListsTest {
    // The theme is set when the context is created, before any layout is inflated, so themed
    // attributes in the row layouts resolve.
    private val context = RuntimeEnvironment.getApplication().also { it.setTheme(R.style.Theme_Shake) }
    // The parent is only handed to createViewHolder and is never attached to a window.
    private val parent = FrameLayout(context)
    private val diff = ChatItemDiffCallback()

    private fun row(layout: Int) = View.inflate(context, layout, null)

    // bodyHash comes from body.hashCode(), the same value ChatMessageMapper stores. Two messages
    // with equal bodies therefore compare as equal content.
    private fun message(body: String, first: Boolean = true) =
        ChatMessageComponent("m1", body, "1", bodyHash = body.hashCode()).apply { isFirstInGroup = first }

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
        // The view type at each position decides which holder class is created, and each holder is
        // then bound to the item at that position.
        val holders = items.indices.map { adapter.createViewHolder(parent, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) } }
        assertEquals(listOf(TextViewHolder::class, LogoViewHolder::class, TicketItemViewHolder::class,
            PanelRecyclerViewHolder::class, PendingItemViewHolder::class, HeadingViewHolder::class), holders.map { it::class })
        assertEquals(listOf("Plain", "Crash", "Sending", "Tickets"), listOf(text(holders[0], R.id.shake_sdk_text_text),
            text(holders[2], R.id.shake_sdk_ticket_item_title), text(holders[4], R.id.shake_sdk_pending_item_text), text(holders[5], R.id.shake_sdk_heading_text)))
        // The ticket click is the first increment. The panel button click below is the second,
        // which gives clicks == 2.
        holders[2].itemView.performClick()

        // The panel holder contains a nested RecyclerView whose own adapter holds the single
        // PanelButtonItem.
        val buttons = holders[3].itemView.findViewById<RecyclerView>(R.id.shake_sdk_panel_recycler).adapter!!
        assertEquals(1, buttons.itemCount)
        val button = buttons.createViewHolder(parent, 0).also { buttons.bindViewHolder(it, 0) }
        // The title joins the button title "Chat" and its text "now" with a space.
        assertEquals("Chat now", text(button, R.id.shake_sdk_panel_button_title))
        assertEquals("2 new", text(button, R.id.shake_sdk_panel_button_subtitle))
        button.itemView.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun chatSenderAdapterRebindsFromPayload() {
        val adapter = ChatSenderAdapter()
        adapter.submitList(listOf(ChatMessageComponent("m", "Sending this", "0").apply { statusResId = R.string.shake_sdk_chat_message_sending }))
        // View type 12 is passed directly. A message with statusResId set shows the status view.
        val holder = adapter.createViewHolder(parent, 12)
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.shake_sdk_chat_bubble_sender_status).visibility)

        // The payload replaces the bound message; the list item stays as it was.
        adapter.onBindViewHolder(holder, 0, mutableListOf(ChatMessageComponent("m", "Sent this", "0", failed = true)))
        assertEquals("Sent this", text(holder, R.id.shake_sdk_chat_bubble_sender_text))
        // failed = true in the payload message makes the error view visible.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.shake_sdk_chat_bubble_sender_error).visibility)

        // No payload: a full bind from the list.
        adapter.onBindViewHolder(holder, 0, mutableListOf())
        assertEquals("Sending this", text(holder, R.id.shake_sdk_chat_bubble_sender_text))
    }

    @Test
    fun diffMatchesByIdAndContentByTypeWithPayloads() {
        // Items are matched by id alone, so a LogoComponent and a ChatSpacerComponent that share
        // id "a" count as the same item.
        assertTrue(diff.areItemsTheSame(LogoComponent("a"), ChatSpacerComponent("a", 8)))
        assertFalse(diff.areItemsTheSame(LogoComponent("a"), LogoComponent("b")))
        assertTrue(diff.areContentsTheSame(DividerComponent("d", "Today"), DividerComponent("d", "Today")))
        assertFalse(diff.areContentsTheSame(ChatDateComponent("d", "Mon"), ChatDateComponent("d", "Tue")))
        assertFalse(diff.areContentsTheSame(ReportField("f", "a"), ReportField("f", "b")))
        // The two bubbles differ only in their third argument, and that alone makes the contents
        // different.
        assertFalse(diff.areContentsTheSame(ChatBubbleComponent("r", "hi", "1"), ChatBubbleComponent("r", "hi", "2")))
        assertTrue(diff.areContentsTheSame(message("hi"), message("hi")))
        assertFalse(diff.areContentsTheSame(message("hi"), message("ho")))
        // A message that joins a group changes even with the same text; other pairs, even of different types, count as unchanged.
        assertFalse(diff.areContentsTheSame(message("hi"), message("hi", first = false)))
        assertTrue(diff.areContentsTheSame(ChatHeaderComponent("a", "x"), ChatSpacerComponent("a", 8)))

        // A date change yields the new date text, and a message change yields the new message
        // itself, which is what ChatSenderAdapter's payload bind consumes. A bubble change yields
        // null, so RecyclerView performs a full bind.
        assertEquals("Tue", diff.getChangePayload(ChatDateComponent("d", "Mon"), ChatDateComponent("d", "Tue")))
        val newer = message("ho")
        assertSame(newer, diff.getChangePayload(message("hi"), newer))
        assertNull(diff.getChangePayload(ChatBubbleComponent("r", "a", "1"), ChatBubbleComponent("r", "b", "1")))
    }

    @Test
    fun mapperFillsNullsAndHashesBody() {
        val pressed = mutableListOf<Any?>()
        val mapper = ChatMessageMapper()
        // A default ChatMessage maps to empty strings, false and bodyHash 0. The 0 matches
        // "".hashCode(), which is 0.
        val empty = mapper.createMessageComponent(ChatMessage()) { pressed += it }
        assertEquals(listOf("", "", "", false, 0), listOf(empty.id, empty.body, empty.timestamp, empty.failed, empty.bodyHash))
        // onPressed forwards its argument to the lambda given to the mapper.
        empty.onPressed("x")
        assertEquals(listOf("x"), pressed)
        val sent = mapper.createMessageComponent(ChatMessage("7", "hi", "100", failed = true)) {}
        assertEquals(listOf("7", "hi", "100", true, "hi".hashCode()), listOf(sent.id, sent.body, sent.timestamp, sent.failed, sent.bodyHash))
    }

    @Test
    fun rowsBindAndReportClicksAndToggles() {
        val events = mutableListOf<Any>()
        val icon = ColorDrawable()
        val item = ListDialogItem(icon, "Report a bug")
        val listRow = ListDialogItemViewHolder(row(R.layout.shake_sdk_item_list_dialog))
        // Binding with a callback makes a row click report the bound item.
        listRow.bind(item) { events += it }
        // A row bound without an icon shows none
        listRow.bind(ListDialogItem(null, "Chat"), null)
        assertNull(listRow.itemView.findViewById<ImageView>(R.id.shake_sdk_list_dialog_icon).drawable)
        assertEquals("Chat", text(listRow, R.id.shake_sdk_list_dialog_text))
        // This click happens after a bind with a null callback and records nothing. That is why
        // item appears only once in the final list.
        listRow.itemView.performClick()
        listRow.bind(item) { events += it }
        listRow.itemView.performClick()

        // The toggle starts checked. toggle() flips the switch to off, and the callback receives
        // the item together with false.
        val toggle = ToggleListDialogItem(R.string.shake_sdk_action_close, true)
        val toggleRow = ToggleItemViewHolder(row(R.layout.shake_sdk_item_toggle))
        toggleRow.bind(toggle) { t, checked -> events += t to checked }
        assertEquals("Close", text(toggleRow, R.id.shake_sdk_activity_dialog_text))
        toggleRow.itemView.findViewById<SwitchCompat>(R.id.shake_sdk_activity_dialog_switch).toggle()

        // Clicking anywhere on the attach row calls the add-file callback.
        AttachButtonViewHolder(row(R.layout.shake_sdk_item_attach_button)).apply {
            setOnAddFileClick { events += "add file" }
            itemView.performClick()
        }
        // This holder is never bound by an adapter, and both callbacks receive -1, matching
        // RecyclerView.NO_POSITION.
        ClickableViewHolder(View(context)).apply {
            onClick = { events += "click $it" }
            onLongClick = { events += "long $it" }
            itemView.performClick()
            itemView.performLongClick()
        }
        // Events must arrive in exactly this order, one per action above.
        assertEquals(listOf(item, toggle to false, "add file", "click -1", "long -1"), events)
    }
}

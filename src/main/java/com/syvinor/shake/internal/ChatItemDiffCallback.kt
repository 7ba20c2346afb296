/*
 * Tells DiffUtil which chat entries are the same item, whether their shown content changed, and
 * what payload to send for a partial rebind. Identity is the id alone. Content equality is checked
 * per component type, using the properties that type exposes. The payload for a date is its new
 * text, and for a message it is the whole new component, which ChatSenderAdapter casts back.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class ChatItemDiffCallback : DiffUtil.ItemCallback<ChatItem>() {

    override fun areItemsTheSame(
        oldItem: ChatItem,
        newItem: ChatItem
    ): Boolean {
        // Items are the same if they have the same id
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: ChatItem,
        newItem: ChatItem
    ): Boolean {
        // Item's content is same if other content properties are same
        if (oldItem is DividerComponent && newItem is DividerComponent) {
            return oldItem.label() == newItem.label()
        }
        if (oldItem is ChatDateComponent && newItem is ChatDateComponent) {
            return oldItem.text() == newItem.text()
        }
        if (oldItem is PanelComponent && newItem is PanelComponent) {
            return oldItem.items() == newItem.items()
        }
        if (oldItem is ReportField && newItem is ReportField) {
            return oldItem.state() == newItem.state()
        }
        if (oldItem is ChatHeaderComponent && newItem is ChatHeaderComponent) {
            return oldItem.state() == newItem.state()
        }
        if (oldItem is ChatBubbleComponent && newItem is ChatBubbleComponent) {
            return oldItem.state() == newItem.state()
        }
        if (oldItem is ChatMessageComponent && newItem is ChatMessageComponent) {
            // Messages also count as changed when their grouping flips, even if state is equal.
            return oldItem.isGrouped() == newItem.isGrouped() && oldItem.state() == newItem.state()
        }
        if (oldItem is ChatSpacerComponent && newItem is ChatSpacerComponent) {
            return oldItem.state() == newItem.state()
        }
        // Pairs of different types, or types not listed above, count as unchanged, so they are not
        // rebound.
        return true
    }

    override fun getChangePayload(
        oldItem: ChatItem,
        newItem: ChatItem
    ): Any? = when {
        // The date payload is a text value, not a component.
        oldItem is ChatDateComponent && newItem is ChatDateComponent -> newItem.text()
        // ChatSenderAdapter reads payloads[0] as a ChatMessageComponent, so this must stay the
        // component itself.
        oldItem is ChatMessageComponent && newItem is ChatMessageComponent -> newItem
        else -> null
    }
}

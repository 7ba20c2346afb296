/*
 * Creates and binds sender-side chat bubbles, handling only view type 12. A full bind fetches the
 * item at the position. A payload bind takes the component from the first payload, which
 * ChatItemDiffCallback supplies when a message changes.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ChatSenderAdapter : BaseComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any other view type throws, so the items given to this adapter must only report type 12.
        return when (viewType) {
            // Chat sender bubble view type
            12 -> ChatBubbleSenderViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_chat_sender, parent, false)
            )

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        val itemViewType = holder.itemViewType

        // Holders of other view types are left as they are.
        when (itemViewType) {
            12 -> {
                // Throws ClassCastException if an item of type 12 is not a ChatMessageComponent.
                val component = getItem(position) as ChatMessageComponent
                (holder as ChatBubbleSenderViewHolder).component = component
                holder.bind()
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads the superclass handles the bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (holder.itemViewType) {
                // Only the first payload is used; any further ones in the list are ignored.
                12 -> {
                    (holder as ChatBubbleSenderViewHolder).component = payloads[0] as ChatMessageComponent
                    holder.bind()
                }
            }
        }
    }
}

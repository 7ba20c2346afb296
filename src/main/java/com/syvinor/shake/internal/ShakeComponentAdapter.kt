/*
 * Turns component items into RecyclerView rows for three view types: 3 is a logo, 12 a sender chat
 * bubble and 13 a recipient chat bubble. onCreateViewHolder inflates the matching layout.
 * bindComponent casts the item at the position to that type's component and binds it. The payload
 * path rebinds sender bubbles from the change payload alone. The numbers must agree across these
 * methods, since each cast assumes the holder and the item match its view type.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

class ShakeComponentAdapter : BaseComponentAdapter() {
    /**
     * Each layout is inflated with attach set to false, leaving RecyclerView to add the row. Any
     * view type other than 3, 12 or 13 throws RuntimeException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder =
        LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                3 ->
                    LogoViewHolder(
                        inflater.inflate(
                            R.layout.shake_sdk_component_logo,
                            parent,
                            false,
                        ),
                    )

                12 ->
                    ChatBubbleSenderViewHolder(
                        inflater.inflate(
                            R.layout.shake_sdk_component_chat_sender,
                            parent,
                            false,
                        ),
                    )

                13 ->
                    RecipientChatBubbleViewHolder(
                        inflater.inflate(
                            R.layout.shake_sdk_component_chat_recipient,
                            parent,
                            false,
                        ),
                    )

                else -> throw RuntimeException("Component not found")
            }
        }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) = bindComponent(holder, position)

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) = bindComponentPayloads(holder, position, payloads)

    fun bindComponent(
        holder: BaseViewHolder,
        position: Int,
    ) {
        // View types without a branch fall through and leave the holder unbound.
        when (holder.itemViewType) {
            3 ->
                (holder as LogoViewHolder).run {
                    component = getItem(position) as LogoComponent
                    bind()
                }
            12 ->
                (holder as ChatBubbleSenderViewHolder).run {
                    component = getItem(position) as ChatMessageComponent
                    bind()
                }
            13 ->
                (holder as RecipientChatBubbleViewHolder).run {
                    component = getItem(position) as ChatBubbleComponent
                    bind()
                }
        }
    }

    fun bindComponentPayloads(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payloads, the superclass's three-argument binding handles the row.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only sender bubbles (12) use a payload. The first payload replaces the component and
            // later ones are ignored, while payloads for other types bind nothing.
            when (holder.itemViewType) {
                12 ->
                    (holder as ChatBubbleSenderViewHolder).run {
                        component = payloads[0] as ChatMessageComponent
                        bind()
                    }
            }
        }
    }
}

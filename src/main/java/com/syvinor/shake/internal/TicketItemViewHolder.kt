/*
 * Shows a ticket's title and message and runs its onClick when the row is clicked. The listener is
 * set on every bind, so a recycled row calls the component it was last bound to.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class TicketItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.shake_sdk_ticket_item_title)
    private val message: TextView = itemView.findViewById(R.id.shake_sdk_ticket_item_message)
    lateinit var component: TicketItemComponent

    override fun bind() {
        itemView.setSafeOnClickListener { component.onClick() }
        title.text = component.title
        message.text = component.message
    }
}

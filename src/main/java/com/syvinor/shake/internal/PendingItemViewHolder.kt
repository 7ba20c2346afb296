/*
 * Shows a pending row's text; component must be set before bind.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class PendingItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val text: TextView = itemView.findViewById(R.id.shake_sdk_pending_item_text)
    lateinit var component: PendingItemComponent

    override fun bind() {
        text.text = component.text
    }
}

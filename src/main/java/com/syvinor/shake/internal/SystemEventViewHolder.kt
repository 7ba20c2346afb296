/*
 * Shows one system event line in a chat list; bind copies the component's text and needs component
 * set first, or it throws.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class SystemEventViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val content: TextView = itemView.findViewById(R.id.shake_sdk_system_event_content)

    lateinit var component: SystemEventComponent

    override fun bind() {
        itemView.setSafeOnClickListener {}

        content.text = component.text
    }
}

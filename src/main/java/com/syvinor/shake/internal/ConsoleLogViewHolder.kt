/*
 * Shows a console log component's content in a list row and forwards row taps to its optional
 * onClick callback; component is lateinit and must be set before bind.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class ConsoleLogViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_console_log_content)
    lateinit var component: ConsoleLogComponent

    override fun bind() {
        itemView.setSafeOnClickListener {
            component.onClick?.invoke()
        }

        contentView.text = component.content
    }
}

/*
 * Binds one custom log entry into a list row: the two text views show the component's content and
 * warning, and a click runs the component's optional callback.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

class CustomLogViewHolder(
    itemView: View,
) : BaseViewHolder(itemView) {
    /**
     * Must be assigned before bind() runs, or reading it throws.
     */
    lateinit var component: CustomLogComponent

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_content)

    private val warningView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_warning)

    override fun bind() {
        itemView.setSafeOnClickListener { component.onClick?.invoke() }

        contentView.text = component.content
        warningView.text = component.warning
    }
}

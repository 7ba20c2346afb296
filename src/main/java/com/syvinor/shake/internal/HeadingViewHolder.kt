/*
 * Shows a heading row's text; component must be set before bind, or the lateinit read fails.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class HeadingViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val text: TextView = itemView.findViewById(R.id.shake_sdk_heading_text)
    lateinit var component: HeadingComponent

    override fun bind() {
        text.text = component.text
    }
}

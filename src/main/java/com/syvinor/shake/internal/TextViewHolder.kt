/*
 * Shows a TextComponent's text. The component must be set before bind, because reading an unset
 * lateinit throws.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class TextViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val text: TextView = itemView.findViewById(R.id.shake_sdk_text_text)
    lateinit var component: TextComponent

    override fun bind() {
        text.text = component.text
    }
}

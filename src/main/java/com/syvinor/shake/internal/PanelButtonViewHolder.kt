/*
 * Fills one panel row from a PanelButtonItem: icon, a combined title line and an optional
 * subtitle. A click calls the item's onClick. For each text, a plain string wins over a resource
 * ID.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelButtonViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val iconView: ImageView = itemView.findViewById(R.id.shake_sdk_panel_button_image)
    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_panel_button_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.shake_sdk_panel_button_subtitle)

    fun bind(item: PanelButtonItem) {
        itemView.setSafeOnClickListener { item.onClick() }

        item.iconRes()?.let {
            iconView.setImageResource(it)
        }

        // Runs after the resource icon, so when both are set the drawable is what shows.
        item.iconDrawable()?.let {
            iconView.setImageDrawable(it)
        }

        // Uses the text first, then the text resource, and otherwise "".
        val description = item.text()
            ?: item.textRes()?.let { itemView.context.getText(it) }
            ?: ""

        // Joins title and description with a space, e.g. "Report" and "bug" give "Report bug";
        // with no description the title ends in a space.
        titleView.text = item.title() + " " + description

        // Shown when either subtitle source is set, matching the fallback below.
        if (item.subtitle() != null || item.subtitleRes() != null) {
            subtitleView.visibility = View.VISIBLE
        } else {
            subtitleView.visibility = View.GONE
        }

        subtitleView.text = (item.subtitle()
            ?: item.subtitleRes()?.let { itemView.context.getText(it) }
            ?: "").toString()
    }
}

/*
 * RecyclerView adapter that inflates one panel button layout per item and has each holder bind its
 * item by position.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelItemsAdapter : RecyclerView.Adapter<PanelButtonViewHolder>() {
    private var items = listOf<PanelButtonItem>()

    fun setItems(items: List<PanelButtonItem>) {
        this.items = items
        // Redraws every row, because the list is replaced whole and no diff is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PanelButtonViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_panel_button, parent, false)
    )

    override fun onBindViewHolder(holder: PanelButtonViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}

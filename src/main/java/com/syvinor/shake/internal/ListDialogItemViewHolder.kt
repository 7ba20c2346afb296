/*
 * Binds one list dialog row, showing the item's icon and text and reporting taps to the given
 * listener with that item.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ListDialogItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        listDialogItem: ListDialogItem,
        listDialogItemClickListener: ((ListDialogItem) -> Unit)?,
    ) {
        // The click listener is replaced on every bind, so a recycled row reports its current
        // item, and a null listener makes taps do nothing.
        itemView.setSafeOnClickListener {
            listDialogItemClickListener?.invoke(listDialogItem)
        }

        val icon = itemView.findViewById<ImageView>(R.id.shake_sdk_list_dialog_icon)
        val text = itemView.findViewById<TextView>(R.id.shake_sdk_list_dialog_text)

        // A null icon clears the ImageView, so a recycled row shows none.
        icon.setImageDrawable(listDialogItem.icon)

        text.text = listDialogItem.text
    }
}

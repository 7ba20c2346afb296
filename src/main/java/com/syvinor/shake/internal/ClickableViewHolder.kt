package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Reports clicks and long clicks on its row with the row's adapter position. */
internal open class ClickableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var onClick: ((Int) -> Unit)? = null
    var onLongClick: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener(ItemClickListener(0, this))
        itemView.setOnLongClickListener {
            ItemClickListener(1, this).invoke(it)
            true
        }
    }
}

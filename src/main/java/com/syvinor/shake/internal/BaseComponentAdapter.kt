package com.syvinor.shake.internal

import androidx.recyclerview.widget.ListAdapter

/**
 * A list of components; each component's value is its view type.
 */
abstract class BaseComponentAdapter : ListAdapter<ChatItem, BaseViewHolder>(ChatItemDiffCallback()) {
    override fun getItemViewType(position: Int): Int = getItem(position).value
}

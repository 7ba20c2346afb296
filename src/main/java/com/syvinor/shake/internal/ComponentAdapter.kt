/*
 * Maps integer view types to component layouts and view holders for a RecyclerView of components.
 * onCreateViewHolder inflates the layout for a type. onBindViewHolder casts the item at a position
 * to the matching component class, assigns it to the holder and calls bind. The numbers 0, 3, 8,
 * 9, 10 and 11 must agree across both methods and with the view type the list reports for each
 * item.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentAdapter : BaseComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unlisted view type throws RuntimeException here, so adding a component needs a branch
        // in both methods.
        return when (viewType) {
            0 -> {
                inflater.inflate(R.layout.shake_sdk_component_text, parent, false)
                    .let { TextViewHolder(it) }
            }
            3 -> {
                inflater.inflate(R.layout.shake_sdk_component_logo, parent, false)
                    .let { LogoViewHolder(it) }
            }
            8 -> {
                inflater.inflate(R.layout.shake_sdk_component_ticket_item, parent, false)
                    .let { TicketItemViewHolder(it) }
            }
            9 -> {
                inflater.inflate(R.layout.shake_sdk_component_panel, parent, false)
                    .let { PanelRecyclerViewHolder(it) }
            }
            10 -> {
                inflater.inflate(R.layout.shake_sdk_component_pending_item, parent, false)
                    .let { PendingItemViewHolder(it) }
            }
            11 -> {
                inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
                    .let { HeadingViewHolder(it) }
            }
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The branch follows the holder's view type; if the item at position is not the class that
        // type expects, the cast throws ClassCastException, and unknown types leave the holder
        // untouched.
        when (holder.itemViewType) {
            0 -> {
                (holder as TextViewHolder).component = getItem(position) as TextComponent
                // The component is assigned first so bind sees this position's item rather than
                // the one a recycled holder last showed.
                holder.bind()
            }
            3 -> {
                (holder as LogoViewHolder).component = getItem(position) as LogoComponent
                holder.bind()
            }
            8 -> {
                (holder as TicketItemViewHolder).component = getItem(position) as TicketItemComponent
                holder.bind()
            }
            9 -> {
                (holder as PanelRecyclerViewHolder).component = getItem(position) as PanelComponent
                holder.bind()
            }
            10 -> {
                (holder as PendingItemViewHolder).component = getItem(position) as PendingItemComponent
                holder.bind()
            }
            11 -> {
                (holder as HeadingViewHolder).component = getItem(position) as HeadingComponent
                holder.bind()
            }
            else -> {
                // noop
            }
        }
    }
}

/*
 * Turns inspect-screen components into rows. onCreateViewHolder picks a layout and a holder by
 * view type. onBindViewHolder then gives the holder its component from the list, and bind draws
 * it.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

/**
 * The rows of the inspect screen: console logs, custom logs and system events.
 */
internal class ShakeInspectAdapter : BaseComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 16 is the view type SystemEventComponent passes to ChatItem. Any view type other than
        // 14, 15 or 16 throws here, so a component with a new type needs a branch.
        return when (viewType) {
            14 -> ConsoleLogViewHolder(inflater.inflate(R.layout.shake_sdk_item_console_log, parent, false))
            15 -> CustomLogViewHolder(inflater.inflate(R.layout.shake_sdk_item_custom_log, parent, false))
            16 -> SystemEventViewHolder(inflater.inflate(R.layout.shake_sdk_item_system_event, parent, false))
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ConsoleLogViewHolder -> holder.component = getItem(position) as ConsoleLogComponent
            is CustomLogViewHolder -> holder.component = getItem(position) as CustomLogComponent
            is SystemEventViewHolder -> holder.component = getItem(position) as SystemEventComponent
        }
        // Runs after the component is set, because bind draws from that component.
        holder.bind()
    }
}

package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ToggleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val itemText: TextView =
        itemView.findViewById(R.id.shake_sdk_activity_dialog_text)

    private val itemSwitch: SwitchCompat =
        itemView.findViewById(R.id.shake_sdk_activity_dialog_switch)

    fun bind(
        toggleListDialogItem: ToggleListDialogItem,
        toggleListDialogItemCheckListener: ((ToggleListDialogItem, Boolean) -> Unit)?,
    ) {
        // Each bind replaces the previous listener, so a recycled row never reports for an earlier
        // item.
        itemSwitch.setOnCheckedChangeListener { _, isChecked ->
            toggleListDialogItemCheckListener?.invoke(toggleListDialogItem, isChecked)
        }

        itemText.text = itemView.context.getText(toggleListDialogItem.textRes)
        // The listener is already attached here, so this call also fires the callback for this
        // item when the switch's state changes.
        itemSwitch.isChecked = toggleListDialogItem.isChecked
    }
}

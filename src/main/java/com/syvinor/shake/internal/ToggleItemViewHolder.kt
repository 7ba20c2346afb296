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
        // The state is set with no listener attached, so a bind reports no toggle; each bind then
        // replaces the previous listener, so a recycled row never reports for an earlier item.
        itemSwitch.setOnCheckedChangeListener(null)
        itemSwitch.isChecked = toggleListDialogItem.isChecked
        itemSwitch.setOnCheckedChangeListener { _, isChecked ->
            toggleListDialogItemCheckListener?.invoke(toggleListDialogItem, isChecked)
        }

        itemText.text = itemView.context.getText(toggleListDialogItem.textRes)
    }
}

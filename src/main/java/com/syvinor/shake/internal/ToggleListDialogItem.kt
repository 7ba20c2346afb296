/*
 * A dialog row: a string resource and whether it is checked.
 */
package com.syvinor.shake.internal

import androidx.annotation.StringRes

internal class ToggleListDialogItem(
    @StringRes val textRes: Int,
    val isChecked: Boolean,
)

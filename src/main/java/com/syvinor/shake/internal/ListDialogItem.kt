/*
 * One row of a list dialog: an optional icon and its text.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

internal class ListDialogItem(
    val icon: Drawable?,
    val text: String,
)

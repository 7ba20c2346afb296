/*
 * Pressable list row: a title and click callback, under view type 20.
 */
package com.syvinor.shake.internal

internal class ButtonItem(
    val title: String,
    val onPressed: () -> Unit,
    itemId: Int = -1,
    tag: String = ""
) : BaseListItem(
    itemId = itemId,
    viewType = 20,
    tag = tag
)

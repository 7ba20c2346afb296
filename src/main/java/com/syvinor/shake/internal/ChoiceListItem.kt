/*
 * Selectable list row holding string pairs plus optional click, selection, long-press, dismiss and
 * confirm callbacks, under view type 4.
 */
package com.syvinor.shake.internal

internal class ChoiceListItem(
    var items: List<Pair<String, String>>,
    val onItemClick: (() -> Unit)?,
    val onSelected: ((String?) -> Unit)?,
    val onLongPress: ((String) -> Unit)?,
    val onDismiss: ((String?) -> Unit)?,
    val onConfirm: ((String?) -> Unit)?,
    itemId: Int,
    tag: String
) : BaseListItem(
    itemId = itemId,
    viewType = 4,
    tag = tag
)

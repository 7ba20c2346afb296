/*
 * Editable text row for view type 1: key, starting text, length, line and counter limits, input
 * type and enabled flag, with change, focus and submit callbacks; the change and submit callbacks
 * are reassignable.
 */
package com.syvinor.shake.internal

internal class TextInputItem(
    val key: String = "",
    val maxLength: Int? = null,
    val hint: String? = null,
    val text: String = "",
    val multiline: Boolean = true,
    val minLines: Int? = null,
    val maxLines: Int? = null,
    val inputType: Int = 1,
    val counterLimit: Int? = 10_000,
    val enabled: Boolean = false,
    var onTextChanged: ((String) -> Unit)? = null,
    val onFocusChanged: ((Boolean) -> Unit)? = null,
    var onSubmit: ((text: String) -> Unit)? = null,
    itemId: Int = -1,
    tag: String = ""
) : BaseListItem(
    itemId = itemId,
    viewType = 1,
    tag = tag
)

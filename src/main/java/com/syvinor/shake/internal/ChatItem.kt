package com.syvinor.shake.internal

/**
 * List item whose value is the position, with empty-id and zero defaults.
 */
open class ChatItem(
    id: String = "",
    position: Int = 0
) : ListItem(
    id = id,
    value = position
)

package com.syvinor.shake.internal

/**
 * Plain list item. Both values default, to an empty id and position 0.
 */
class ChatItem(
    id: String = "",
    position: Int = 0
) : ListItem(
    id = id,
    position = position
)

package com.syvinor.shake.internal

/**
 * A message the user sent. The first bubble of a group rounds its top-right corner; showTime is set
 * on the last of a group.
 */
internal class ChatMessageComponent(
    id: String,
    val body: String,
    val timestamp: String,
    val failed: Boolean = false,
    val onPressed: (chatMessage: Any?) -> Unit = {},
    val bodyHash: Int = 0,
) : ChatItem(id, 12) {
    var statusResId: Int? = null
    var isFirstInGroup = true
    var showTime = true

    fun isGrouped() = !isFirstInGroup

    fun state() = listOf(bodyHash, timestamp, failed, statusResId, showTime)
}

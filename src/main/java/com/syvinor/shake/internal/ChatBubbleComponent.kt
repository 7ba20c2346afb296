package com.syvinor.shake.internal

/**
 * A message from the support side. The last bubble of a group shows the time.
 */
internal class ChatBubbleComponent(
    id: String,
    val message: String,
    val timestamp: String,
) : ChatItem(id, 13) {
    var isLastInGroup = true
    var showTime = true

    fun state() = listOf(message, timestamp, isLastInGroup, showTime)
}

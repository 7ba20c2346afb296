/*
 * Turns a domain chat message into a view component, replacing each null field with an empty
 * string or false; a null body yields an empty body and bodyHash 0.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class ChatMessageMapper {

    fun createMessageComponent(chatMessage: ChatMessage, onPressed: (chatMessage: Any?) -> Unit): ChatMessageComponent {
        return ChatMessageComponent(
            chatMessage.id ?: "",
            chatMessage.body ?: "",
            chatMessage.timestamp ?: "",
            failed = chatMessage.failed ?: false,
            onPressed = onPressed,
            bodyHash = chatMessage.body?.hashCode() ?: 0
        )
    }

}

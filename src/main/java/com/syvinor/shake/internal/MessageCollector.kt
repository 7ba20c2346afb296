package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value to the chat state: 2 the ticket's messages, any other index the ticket.
 */
internal class MessageCollector(
    private val feedbackState: FeedbackState,
    private val index: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (index) {
            2 -> feedbackState.onMessagesLoaded(value as List<ChatMessage>)
            else -> feedbackState.onTicketLoaded(value as Ticket)
        }
    }
}

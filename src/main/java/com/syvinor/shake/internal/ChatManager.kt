package com.syvinor.shake.internal

/**
 * The chat's local state. Callers disconnect through chatRepository first.
 */
internal class ChatManager(val chatRepository: DisconnectChatUseCase?, private val ticketRepository: TicketRepository) {
    fun clear() {
        ticketRepository.clearTicketMessages()
    }

    fun resetState() {
        ticketRepository.clearTickets()
        ticketRepository.clearTicketCache()
    }
}

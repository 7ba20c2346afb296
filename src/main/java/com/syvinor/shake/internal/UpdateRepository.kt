package com.syvinor.shake.internal

/**
 * The tickets that have unseen messages, as the update source last reported them.
 */
internal class UpdateRepository(val updateSource: EventSource) {
    var unreadTicketIds: Set<String> = emptySet()
        private set

    fun onUpdate(ticketIds: Set<String>) {
        unreadTicketIds = ticketIds
    }
}

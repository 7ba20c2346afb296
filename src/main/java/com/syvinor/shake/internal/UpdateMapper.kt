package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each list of unseen chat notifications to the ids of the tickets they belong to.
 */
internal class UpdateMapper(private val source: Flow<List<ChatNotification>>) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect { list -> collector.emit(list.map { it.ticketId }.toSet()) }
    }
}

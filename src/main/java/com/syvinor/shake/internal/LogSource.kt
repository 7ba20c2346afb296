package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

/**
 * The ticket as last loaded; an observer gets the current one and every later one.
 */
internal class LogSource {
    private val ticket = MutableStateFlow<Ticket?>(null)

    class LogSourceListener(val onChange: () -> Unit)

    fun publish(value: Ticket) {
        ticket.value = value
    }

    fun execute(): Flow<Ticket>? = ticket.filterNotNull()

    fun observe(listener: LogSourceListener): Flow<Ticket>? = execute()?.onEach { listener.onChange() }
}

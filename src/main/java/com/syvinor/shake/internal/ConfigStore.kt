package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

/**
 * Keeps the latest ticket its log source reports.
 */
internal class ConfigStore(val logSource: LogSource?) {
    var ticket: Ticket? = null
        private set

    fun onTicket(value: Ticket) {
        ticket = value
    }
}

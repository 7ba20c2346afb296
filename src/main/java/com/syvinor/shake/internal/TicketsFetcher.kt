/*
 * Starts the ticket fetch on a coroutine from scope() and returns at once, without waiting for the
 * result.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class TicketsFetcher(
    private val fetchTicketsUseCase: FetchTickets,
    private val ticketRepository: TicketRepository
) : UseCase<Unit, Unit>() {

    override fun execute(param: Unit?) {
        scope().launch {
            fetchTicketsUseCase.execute(param)
        }
    }

}

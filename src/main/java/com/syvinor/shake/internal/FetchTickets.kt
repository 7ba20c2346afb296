/*
 * Fetches the signed-in user's tickets through the ticket repository.
 */
package com.syvinor.shake.internal

internal class FetchTickets(
    private val userRepository: UserRepository,
    private val ticketRepository: TicketRepository
) : SuspendCallHelper<Unit, Unit>() {

    override suspend fun execute(param: Unit?) {
        // With no user or no user id, nothing is fetched and the call just returns.
        val userId = userRepository.getUser()?.userId ?: return
        ticketRepository.fetchTickets(userId)
    }
}

/*
 * Marks a ticket message as seen for the current user through the ticket repository, doing nothing
 * when no user or an empty user id is stored.
 */
package com.syvinor.shake.internal

class TicketMessageSeenUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendCallHelper<TicketMessageSeenUseCase.Params, Unit>() {

    data class Params(val messageId: String)

    override suspend operator fun invoke(params: Params?) {
        /**
         * A null params gives an empty message id, which is still passed to markMessageSeen.
         */
        val messageId = params?.messageId ?: ""
        val userId = userRepository.getUser()?.userId ?: return

        if (userId.isEmpty()) {
            return
        }

        ticketRepository.markMessageSeen(userId, messageId)
    }
}

/*
 * Removes the stored user and the data tied to them, logging the start and the end. Without a
 * stored user it returns early; otherwise it disconnects chat before deleting the user, then
 * clears tickets, messages, cache, fetch timestamps and chat notifications. Any exception is
 * logged and swallowed, so steps after the failing one are skipped and callers see no error.
 */
package com.syvinor.shake.internal

internal class UnregisterUserAction(
    private val userRepository: UserRepository,
    private val ticketRepository: TicketRepository,
    private val fetchTimestampStorage: FetchTimestampStorage,
    private val disconnectChatUseCase: DisconnectChatUseCase,
    private val clearChatNotificationsUseCase: ClearChatNotificationsUseCase
) : SuspendCallHelper<Unit, Unit>() {

    override suspend fun execute(param: Unit?) {
        try {
            Logger.logInfo("Unregistering user...")

            val user = userRepository.getUser()
            if (user == null) {
                Logger.logInfo("User not existing. Skipping unregister.")
                return
            }

            disconnectChatUseCase.execute()

            userRepository.deleteUser()

            ticketRepository.clearTickets()
            ticketRepository.clearTicketMessages()
            ticketRepository.clearTicketCache()

            fetchTimestampStorage.clear()

            clearChatNotificationsUseCase.execute()

            Logger.logInfo("User unregistered.")
        } catch (e: Exception) {
            Logger.logError("Failed to unregister user.", e)
        }
    }
}

package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AppRepository(
    private val fetchTickets: FetchTickets,
    private val chatNotificationHandler: ChatNotificationHandler
) {
    // Tickets and chat notifications load side by side in the given scope.
    fun loadUserData(scope: CoroutineScope) {
        scope.launch { fetchTickets.execute() }
        scope.launch { chatNotificationHandler.syncChatNotifications() }
    }
}

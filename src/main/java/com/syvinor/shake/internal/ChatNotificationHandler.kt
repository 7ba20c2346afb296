/*
 * Fetches chat notifications for the current user since the last stored fetch timestamp. It then
 * stores the server's time as the next starting point and shows each notification locally, unless
 * a push token is stored. execute starts syncChatNotifications in a coroutine from scope(), while
 * callers already in a coroutine can await it directly.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import kotlinx.coroutines.launch

internal class ChatNotificationHandler(
    private val fetchTimestampStorage: FetchTimestampStorage,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
    private val firebaseTokenStorage: UserTokenStore,
    private val showChatNotificationUseCase: ShowChatNotificationUseCase
) : UseCase<Unit, Unit>() {

    override fun execute(params: Unit?) {
        scope().launch { syncChatNotifications() }
    }

    suspend fun syncChatNotifications() {
        val userId = userRepository.getUser()?.userId ?: return

        if (userId.isEmpty()) return

        // With no stored timestamp the fetch starts from 0.
        val fetchTimestamp = fetchTimestampStorage.get()?.toLong() ?: 0L
        ticketRepository.getChatNotifications(userId, fetchTimestamp).also {
            // The timestamp is only replaced after getChatNotifications returns; if that call
            // throws, the stored value stays and the next sync asks for the same window again.
            val serverTimestamp = ticketRepository.getServerTime()
            fetchTimestampStorage.set(serverTimestamp)
            notifyChatMessages(userId, it)
        }
    }

    private suspend fun notifyChatMessages(userId: String, chatNotifications: List<ChatNotification>) {
        if (chatNotifications.isEmpty()) return

        // Any non-empty stored token skips local display, and the notifications are still counted
        // as fetched because the timestamp was already advanced.
        val token = firebaseTokenStorage.get()
        if (!token.isNullOrEmpty()) {
            // Push notification are enabled, no need to show default notification
            Logger.logDebug("Push notifications are enabled. Skipping default chat notifications.")
            return
        }

        for (chatNotification in chatNotifications) {
            chatNotification.userId = userId
            showChatNotificationUseCase.invoke(ShowChatNotificationUseCase.Params(chatNotification))
        }
    }
}

package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Polls the back end through poll, which returns the unseen chat notifications, until cancelled.
 */
internal class EventSource(
    private val poll: suspend () -> List<ChatNotification>,
    private val intervalMillis: Long = 5000,
) {
    private val notifications = MutableStateFlow<List<ChatNotification>?>(null)

    class EventSourceListener(val onChange: () -> Unit, val onError: (Throwable) -> Unit)

    fun updates(): Flow<List<ChatNotification>> = notifications.filterNotNull()

    /**
     * A failed poll goes to onError and polling goes on.
     */
    suspend fun observe(listener: EventSourceListener) {
        while (true) {
            try {
                notifications.value = poll()
                listener.onChange()
            } catch (e: java.io.IOException) {
                listener.onError(e)
            }
            delay(intervalMillis)
        }
    }
}

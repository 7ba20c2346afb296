/*
 * A view model that publishes the chat screen's state through LiveData. resume starts three
 * observer coroutines and pause cancels them; onCleared cancels the whole scope. poll refreshes
 * tickets, messages and notifications and publishes them to the log and screenshot sources. render
 * rebuilds the list from loaded, failed and still-sending messages.
 */
package com.syvinor.shake.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syvinor.shake.R
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.ChatSyncer.ChatSyncRequest
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * State of the chat screen of one ticket. While resumed it polls the back end and shows the
 * ticket's messages, the user's own to the right, grouped while the same side writes.
 */
internal class FeedbackState(
    private val ticketId: String,
    private val services: ShakeServices,
) : ViewModel() {
    /**
     * SupervisorJob keeps one failing child, such as a send, from cancelling the others. Main
     * keeps LiveData value writes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Jobs started by the latest resume; pause cancels exactly these.
     */
    private var observers = listOf<Job>()

    private val messages = MutableLiveData<SettingsChange>()
    private val title = MutableLiveData<Ticket>()
    private val sendEnabled = MutableLiveData<Boolean>()
    private val unreadBadge = MutableLiveData<Boolean>()

    private var input = ""
    private var loaded = listOf<ChatMessage>()
    /**
     * Messages shown as placeholders until their send coroutine returns.
     */
    private val sending = mutableListOf<ChatMessage>()
    private val mapper = ChatMessageMapper()
    /**
     * Unseen notifications from the last poll, read by changeListener.
     */
    private var unread = listOf<ChatNotification>()

    val screenshotSource: ScreenshotSource? = ScreenshotSource()
    val logSource: LogSource? = LogSource()
    val eventSource: EventSource? = EventSource(::poll)
    /**
     * The badge is set when an unseen notification belongs to another ticket. For example, one for
     * ticket B while viewing ticket A sets it true.
     */
    val changeListener: () -> Unit = { unreadBadge.value = unread.any { it.ticketId != ticketId } }
    val errorListener: (Throwable) -> Unit = { Logger.logError("Chat refresh failed", it) }

    fun messages(): LiveData<SettingsChange>? = messages
    fun title(): LiveData<Ticket>? = title
    fun sendEnabled(): LiveData<Boolean>? = sendEnabled
    fun unreadBadge(): LiveData<Boolean>? = unreadBadge

    fun resume() {
        observers = listOf(
            scope.launch { ObserveAttachmentsCoroutine(this@FeedbackState).run() },
            scope.launch { ObserveScreenshotsCoroutine(this@FeedbackState).run() },
            scope.launch { ObserveLogsCoroutine(this@FeedbackState).run() },
        )
    }

    fun pause() {
        observers.forEach { it.cancel() }
    }

    fun onInputChanged(text: String) {
        input = text
        // Whitespace-only input, such as three spaces, disables sending.
        sendEnabled.value = text.isNotBlank()
    }

    /**
     * Shows the message as sending until the chat syncer is done; one the back end did not take
     * stays, marked failed.
     */
    fun onSendButtonClicked() {
        val body = input.trim()
        // Input made only of whitespace sends nothing.
        if (body.isEmpty()) return
        // The placeholder id comes from the queue size, so the first pending message is sending-0.
        val message = ChatMessage("sending-${sending.size}", body)
        sending.add(message)
        // Draws at once so the message shows with its sending status.
        render()
        scope.launch {
            SendChatMessageCoroutine(services, ChatSyncRequest(ticketId, userId(), body)).run()
            // The placeholder is dropped once the send coroutine returns, whatever the send's
            // outcome.
            sending.remove(message)
            try {
                poll()
            } catch (e: IOException) {
                // After a failed refresh, render at once so the dropped placeholder leaves the
                // list.
                errorListener(e)
                render()
            }
        }
    }

    fun onTicketLoaded(ticket: Ticket) {
        title.value = ticket
    }

    fun onMessagesLoaded(list: List<ChatMessage>) {
        loaded = list
        render()
    }

    private fun render() {
        // Failed copies come from the repository rather than loaded. Only failed == true counts; a
        // null flag does not.
        val failed = services.ticketRepository.ticketMessages[ticketId].orEmpty().filter { it.failed == true }
        // The order is loaded, then failed, then sending, so pending messages end up at the
        // bottom.
        val all = loaded + failed + sending
        // A null fromUser counts as the user's; only false puts a message on the support side.
        val fromUser = all.map { it.fromUser != false }
        // The logo row always comes first.
        val items = mutableListOf<ChatItem>(LogoComponent())
        // Example with sides user, user, support. The first user message gets isFirstInGroup true
        // and showTime false. The second gets isFirstInGroup false and showTime true. The support
        // bubble gets isLastInGroup true.
        all.forEachIndexed { i, message ->
            val sameAsPrevious = i > 0 && fromUser[i - 1] == fromUser[i]
            val sameAsNext = i < all.size - 1 && fromUser[i + 1] == fromUser[i]
            items += if (fromUser[i]) {
                mapper.createMessageComponent(message) {}.apply {
                    isFirstInGroup = !sameAsPrevious
                    showTime = !sameAsNext
                    // Only placeholders still in sending get the sending label.
                    if (message in sending) statusResId = R.string.shake_sdk_chat_message_sending
                }
            } else {
                // Missing id, body or timestamp fall back to empty strings.
                ChatBubbleComponent(message.id.orEmpty(), message.body.orEmpty(), message.timestamp.orEmpty()).apply {
                    isLastInGroup = !sameAsNext
                    showTime = !sameAsNext
                }
            }
        }
        // Replaces the whole list in one LiveData update.
        messages.value = SettingsChange(items)
    }

    /**
     * An empty string when there is no user.
     */
    private fun userId() = services.userRepository.getUser()?.userId.orEmpty()

    // Loads the ticket, its messages and the user's unseen chat notifications.
    private suspend fun poll(): List<ChatNotification> {
        val repository = services.ticketRepository
        // Fetches first, so the ticket lookup below sees the current list.
        repository.fetchTickets(userId())
        // This ticket is published only if the fetched list contains it.
        repository.tickets.firstOrNull { it.id == ticketId }?.let { logSource?.publish(it) }
        screenshotSource?.publish(repository.fetchTicketMessages(ticketId))
        // Stored for changeListener, which observe calls after each successful poll.
        unread = repository.getChatNotifications(userId(), 0)
        return unread
    }

    override fun onCleared() {
        // Cancels the observers and any send still running.
        scope.cancel()
    }
}

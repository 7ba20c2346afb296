/*
 * Fetches tickets, messages and chat notifications as JSON from the back end and keeps in-memory
 * caches: the ticket list, messages added per ticket and the ids marked seen. Every GET goes
 * through getList, which expects an array of objects. A missing key or a wrong-typed value makes
 * the JSON parser throw.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.Ticket
import org.json.JSONArray
import org.json.JSONObject

class TicketRepository(private val api: ShakeApi) {
    val tickets = mutableListOf<Ticket>()
    val ticketMessages = mutableMapOf<String, MutableList<ChatMessage>>()
    val seenMessageIds = mutableSetOf<String>()

    // The objects of the JSON array the back end answers a GET with.
    private suspend fun getList(path: String): List<JSONObject> {
        val array = JSONArray(api.call("GET", path))
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    suspend fun fetchTickets(userId: String) {
        val list = getList("/users/$userId/tickets")
        // If getList throws, the old list stays, because the fetch happens before the clear.
        // Otherwise the list holds exactly the last response.
        tickets.clear()
        list.mapTo(tickets) { Ticket(it.getString("id"), it.getString("title")) }
    }

    /**
     * Messages are returned, not stored in ticketMessages, and failed is always false.
     */
    suspend fun fetchTicketMessages(ticketId: String): List<ChatMessage> = getList("/tickets/$ticketId/messages").map {
        ChatMessage(it.getString("id"), it.getString("body"), it.getString("timestamp"), false, it.getBoolean("fromUser"))
    }

    suspend fun getChatNotifications(userId: String, since: Long): List<ChatNotification> =
        getList("/users/$userId/notifications?since=$since").map {
            ChatNotification(it.getString("id"), it.getString("ticketId"), it.getString("title"), it.getString("message"))
        }

    /**
     * The long is turned into its decimal string; for example, {"time": 42} gives "42".
     */
    suspend fun getServerTime(): String = JSONObject(api.call("GET", "/time")).getLong("time").toString()

    suspend fun markMessageSeen(userId: String, messageId: String) {
        api.call("POST", "/users/$userId/messages/$messageId/seen", JSONObject())
        // The id is recorded only after the POST returns, so an id whose call threw is not added.
        seenMessageIds.add(messageId)
    }

    fun addTicketMessage(ticketId: String, message: ChatMessage) {
        // getOrPut creates the list on a ticket's first message.
        ticketMessages.getOrPut(ticketId) { mutableListOf() }.add(message)
    }

    fun clearTickets() = tickets.clear()

    fun clearTicketMessages() = ticketMessages.clear()

    /**
     * Despite its name, this clears only seenMessageIds.
     */
    fun clearTicketCache() = seenMessageIds.clear()
}

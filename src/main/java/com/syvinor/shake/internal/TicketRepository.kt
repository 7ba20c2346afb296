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

    suspend fun fetchTickets(userId: String) {
        val array = JSONArray(api.call("GET", "/users/$userId/tickets"))
        tickets.clear()
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            tickets.add(Ticket(json.getString("id"), json.getString("title")))
        }
    }

    suspend fun fetchTicketMessages(ticketId: String): List<ChatMessage> {
        val array = JSONArray(api.call("GET", "/tickets/$ticketId/messages"))
        return (0 until array.length()).map {
            val json = array.getJSONObject(it)
            ChatMessage(json.getString("id"), json.getString("body"), json.getString("timestamp"), false, json.getBoolean("fromUser"))
        }
    }

    suspend fun getChatNotifications(userId: String, since: Long): List<ChatNotification> {
        val array = JSONArray(api.call("GET", "/users/$userId/notifications?since=$since"))
        return (0 until array.length()).map {
            val json = array.getJSONObject(it)
            ChatNotification(json.getString("id"), json.getString("ticketId"), json.getString("title"), json.getString("message"))
        }
    }

    suspend fun getServerTime(): String = JSONObject(api.call("GET", "/time")).getLong("time").toString()

    suspend fun markMessageSeen(userId: String, messageId: String) {
        api.call("POST", "/users/$userId/messages/$messageId/seen", JSONObject())
        seenMessageIds.add(messageId)
    }

    fun addTicketMessage(ticketId: String, message: ChatMessage) {
        ticketMessages.getOrPut(ticketId) { mutableListOf() }.add(message)
    }

    fun clearTickets() = tickets.clear()

    fun clearTicketMessages() = ticketMessages.clear()

    fun clearTicketCache() = seenMessageIds.clear()
}

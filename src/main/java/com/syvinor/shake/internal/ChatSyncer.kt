/*
 * Sends one chat message to the back end and stores the outcome in the ticket repository. On
 * success it stores the message with the server's id and timestamp. On an IOException it logs the
 * error and stores a local copy with no id or timestamp.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage
import java.io.IOException
import org.json.JSONObject

internal class ChatSyncer(private val api: ShakeApi, private val ticketRepository: TicketRepository) {
    class ChatSyncRequest(val ticketId: String, val userId: String, val body: String)

    // A message the back end did not take is kept, marked failed.
    suspend fun sync(request: ChatSyncRequest) {
        val message = try {
            val body = JSONObject().put("userId", request.userId).put("body", request.body)
            // The reply must be JSON with id and timestamp. A JSONException is not caught here, so
            // it reaches the caller and nothing is stored.
            val json = JSONObject(api.call("POST", "/tickets/${request.ticketId}/messages", body))
            ChatMessage(json.getString("id"), request.body, json.getString("timestamp"), false)
        } catch (e: IOException) {
            Logger.logError("Failed to send chat message.", e)
            ChatMessage(null, request.body, null, true)
        }
        ticketRepository.addTicketMessage(request.ticketId, message)
    }
}

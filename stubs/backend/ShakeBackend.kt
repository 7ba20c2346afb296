// Stands in for the SDK's back-end server: in memory, on 127.0.0.1 and a free port.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class ShakeBackend {
    class Ticket(val id: String, val userId: String, val title: String)

    class Message(val id: String, val ticketId: String, val fromUser: Boolean, val body: String, val time: Long) {
        @Volatile var seen = false
    }

    val tickets = ConcurrentHashMap<String, Ticket>()
    val messages = CopyOnWriteArrayList<Message>()
    val reports = CopyOnWriteArrayList<JSONObject>()
    val files = ConcurrentHashMap<String, ByteArray>()
    private var lastId = 0
    private var lastTime = 0L
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun start(): ShakeBackend {
        server.createContext("/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    // The support side: opens a ticket for a user, and replies on a ticket.
    fun addTicket(userId: String, title: String): String = nextId().also { tickets[it] = Ticket(it, userId, title) }

    fun reply(ticketId: String, body: String): String =
        nextId().also { messages.add(Message(it, ticketId, false, body, now())) }

    @Synchronized
    private fun nextId() = (++lastId).toString()

    // Strictly increasing, so a message is never stamped with a time already handed out.
    @Synchronized
    private fun now(): Long = maxOf(lastTime + 1, System.currentTimeMillis()).also { lastTime = it }

    private fun handle(exchange: HttpExchange) {
        val (code, result) = try {
            route(exchange.requestMethod, exchange.requestURI.path.trim('/').split('/'), exchange)
        } catch (e: Exception) {
            400 to e.toString()
        }
        val bytes = result as? ByteArray ?: result.toString().toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, p: List<String>, exchange: HttpExchange): Pair<Int, Any> {
        val body = exchange.requestBody.readBytes()
        val user = if (p[0] == "users" && p.size > 1) p[1] else null
        return when {
            method == "GET" && p == listOf("time") -> 200 to JSONObject().put("time", now())
            method == "GET" && user != null && p.getOrNull(2) == "tickets" ->
                200 to JSONArray(tickets.values.filter { it.userId == user }.map { JSONObject().put("id", it.id).put("title", it.title) })
            method == "GET" && user != null && p.getOrNull(2) == "notifications" -> {
                val since = exchange.requestURI.query.substringAfter("since=").toLong()
                val replies = messages.filter { !it.fromUser && it.time > since && tickets[it.ticketId]?.userId == user }
                200 to JSONArray(replies.map {
                    JSONObject().put("id", it.id).put("ticketId", it.ticketId)
                        .put("title", tickets[it.ticketId]!!.title).put("message", it.body)
                })
            }
            method == "POST" && user != null && p.size == 5 && p[4] == "seen" -> {
                val message = messages.find { it.id == p[3] && tickets[it.ticketId]?.userId == user }
                    ?: return 404 to "no message ${p[3]}"
                message.seen = true
                200 to JSONObject()
            }
            method == "DELETE" && user != null && p.size == 2 -> {
                val ids = tickets.values.filter { it.userId == user }.map { it.id }
                ids.forEach { tickets.remove(it) }
                messages.removeAll { it.ticketId in ids }
                200 to JSONObject()
            }
            method == "GET" && p[0] == "tickets" && p.getOrNull(2) == "messages" ->
                200 to JSONArray(messages.filter { it.ticketId == p[1] }.map {
                    JSONObject().put("id", it.id).put("body", it.body).put("timestamp", it.time.toString()).put("fromUser", it.fromUser)
                })
            method == "POST" && p[0] == "tickets" && p.getOrNull(2) == "messages" -> {
                val ticket = tickets[p[1]] ?: return 404 to "no ticket ${p[1]}"
                val json = JSONObject(String(body))
                if (json.getString("userId") != ticket.userId) return 403 to "not the ticket's user"
                val message = Message(nextId(), ticket.id, true, json.getString("body"), now())
                messages.add(message)
                200 to JSONObject().put("id", message.id).put("timestamp", message.time.toString())
            }
            method == "POST" && p == listOf("reports") -> {
                reports.add(JSONObject(String(body)))
                200 to JSONObject().put("id", reports.size.toString())
            }
            method == "POST" && p == listOf("files") -> {
                val id = nextId()
                files[id] = filePart(exchange, body)
                200 to JSONObject().put("url", "$url/files/$id")
            }
            method == "GET" && p[0] == "files" && p.size == 2 -> 200 to (files[p[1]] ?: return 404 to "no file")
            else -> 404 to "no route $method ${exchange.requestURI}"
        }
    }

    // The bytes of the first part of a multipart/form-data body.
    private fun filePart(exchange: HttpExchange, body: ByteArray): ByteArray {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        val text = String(body, Charsets.ISO_8859_1)
        val start = text.indexOf("\r\n\r\n") + 4
        return body.copyOfRange(start, text.indexOf("\r\n--$boundary", start))
    }
}

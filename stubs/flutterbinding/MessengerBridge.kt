// Stands in for the Flutter binary messenger; it keeps what is sent.
package flutterbinding

class MessengerBridge {
    val sent = ArrayList<Pair<String, Any?>>()

    fun send(channel: String, message: Any?, reply: Any?) {
        sent += channel to message
    }
}

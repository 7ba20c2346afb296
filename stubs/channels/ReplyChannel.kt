// Stands in for a Flutter basic message channel.
package channels

import flutterbinding.MessengerBridge

class ReplyChannel(val messenger: MessengerBridge, val name: String, val codec: Any?, taskQueue: Any?) {
    fun send(message: Any?, reply: Any?) = messenger.send(name, message, reply)
}

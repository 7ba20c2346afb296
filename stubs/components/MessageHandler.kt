// Stands in for a Flutter message channel handler.
package components

import io.sentry.ReplyCallback

interface MessageHandler {
    fun onMessage(message: Any?, reply: ReplyCallback)
}

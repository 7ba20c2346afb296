// Stands in for a Flutter message channel handler.
package components

import io.sentry.g1_2

interface MessageHandler {
    fun onMessage(message: Any?, reply: g1_2)
}

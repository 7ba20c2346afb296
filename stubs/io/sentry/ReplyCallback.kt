// Stands in for a Sentry internal callback: call is the call it delivers for; reply takes a reply and keeps it.
package io.sentry

class ReplyCallback(@JvmField val call: Any? = null) {
    var replied: Any? = null

    fun reply(value: Any?) {
        replied = value
    }
}

// Stands in for an obfuscated Sentry callback; h takes a reply and keeps it.
package io.sentry

class g1_2 {
    var reply: Any? = null

    fun h(value: Any?) {
        reply = value
    }
}

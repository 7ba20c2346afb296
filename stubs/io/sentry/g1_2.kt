// Stands in for an obfuscated Sentry callback: c is the call it delivers for; h takes a reply and keeps it.
package io.sentry

class g1_2(@JvmField val c: Any? = null) {
    var reply: Any? = null

    fun h(value: Any?) {
        reply = value
    }
}

// Stand-in for an engine.io transport: ready state, listeners by event, and the data written to it.
package transport

class EngineTransport {
    var readyState = 0
    var writable = false
    val written = mutableListOf<Any?>()
    private val listeners = HashMap<String, MutableList<(Array<out Any?>) -> Unit>>()

    fun on(event: String, listener: (Array<out Any?>) -> Unit) {
        listeners.getOrPut(event) { mutableListOf() }.add(listener)
    }

    fun emit(event: String, vararg args: Any?) {
        listeners[event]?.forEach { it(args) }
    }

    fun write(data: Any?) {
        written.add(data)
    }
}

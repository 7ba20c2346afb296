// Stand-in for the measurement service's event logger: holds the events it is given.
package app.callbacks

import android.os.Bundle

class MeasurementEvents {
    class Event(val origin: String, val name: String, val params: Bundle?, val timestamp: Long)

    val events = mutableListOf<Event>()

    fun logEvent(origin: String, name: String, params: Bundle?, a: Boolean, b: Boolean, timestamp: Long) {
        events.add(Event(origin, name, params, timestamp))
    }
}

// Stand-in for a merged runnable; kind 7 writes a text message to an engine.io socket.
package runnables

import transport.EngineTransport

class DispatchRunnable(private val kind: Int, private val target: Any?, private val data: Any?) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (target as EngineTransport).write(data)
        }
    }
}

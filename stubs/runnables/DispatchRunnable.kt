// Stand-in for a merged runnable; kinds 7 (text) and 5 (binary) write a message to an engine.io socket.
package runnables

import transport.EngineTransport

class DispatchRunnable(private val kind: Int, private val target: Any?, private val data: Any?) : Runnable {
    override fun run() {
        when (kind) {
            5, 7 -> (target as EngineTransport).write(data)
        }
    }
}

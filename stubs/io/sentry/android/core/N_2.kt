// Stand-in for a merged runnable; kind 5 writes a binary message to an engine.io socket.
package io.sentry.android.core

import transport.EngineTransport

class N_2(private val kind: Int, private val target: Any?, private val data: Any?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as EngineTransport).write(data)
        }
    }
}

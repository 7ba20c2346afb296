// Stand-in for a merged task; kind 19 hands an overlay callback and its params to the overlay.
package tasks

import overlay.OverlayState

class DispatchTask(val owner: Any?, val label: Any?, val payload: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 -> (owner as OverlayState).callbacks.add(label as String to payload as Map<*, *>)
        }
    }
}

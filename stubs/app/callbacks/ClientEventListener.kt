// Stand-in for the measurement client's event listener.
package app.callbacks

import android.os.Bundle

interface ClientEventListener {
    fun logErrorEvent(origin: String?, name: String?, bundle: Bundle?)
}

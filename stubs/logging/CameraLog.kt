// Stand-in for CameraX's logger.
package logging

import android.util.Log

object CameraLog {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}

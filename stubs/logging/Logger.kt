// Stands in for CameraX's logger, which the code also calls CameraLog.
package logging

import android.util.Log

typealias CameraLog = Logger

object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}

// Stands in for CameraX core: observers, listeners and session callbacks.
package camerabase

import androidx.lifecycle.Observer

/** Keeps the values it observes. */
class ValueObserver : Observer<Any?> {
    val values = ArrayList<Any?>()

    override fun onChanged(value: Any?) {
        values += value
    }
}

/** Keeps the state values posted to it. */
class StateListener {
    val values = ArrayList<Any?>()

    fun onNewData(value: Any?) {
        values += value
    }
}

class SurfaceClock

class BaseConfig {
    val callbackList: List<Any?> = ArrayList()
}

class SessionCallbackHolder {
    val baseConfig = BaseConfig()
    val stateCallbacks = ArrayList<Any?>()
}

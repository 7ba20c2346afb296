// Stands in for CameraX's media encoder: its codec, input, state, events and observers.
package encoder

import camerabase.StateListener
import java.util.concurrent.Executor

class EncoderFailure(message: String?, cause: Throwable?) : Exception(message, cause)

/** Keeps the events an encoder reports. */
class EncoderEvents {
    val events = ArrayList<Any?>()

    fun onError(failure: EncoderFailure) {
        events += failure
    }

    fun onStop() {
        events += "stop"
    }
}

/** Reports the encoder's stop to the listener (kind 1). */
class ListenerTask(val listener: EncoderEvents?, val kind: Int) : Runnable {
    override fun run() {
        listener?.onStop()
    }
}

class SurfaceInput

/** A codec that notes what is done to it. */
class Codec(private val calls: MutableList<String>) {
    fun flush() {
        calls += "flush"
    }

    fun stop() {
        calls += "stop"
    }
}

class MediaEncoder(val tag: String, var input: Any?, var state: Int) {
    var forceStop = false
    var codecFlushed = false
    val calls = ArrayList<String>()
    val codec = Codec(calls)

    fun releaseInternal() {
        calls += "release"
    }

    fun reset() {
        calls += "reset"
    }

    fun changeState(state: Int) {
        this.state = state
    }

    fun start() {
        calls += "start"
    }

    fun pause() {
        calls += "pause"
    }
}

class EncoderOwner(val encoder: MediaEncoder)

class StateObservable(var currentValue: Any?) {
    val observers = HashMap<StateListener, Executor>()
}

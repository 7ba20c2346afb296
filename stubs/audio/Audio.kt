// Stands in for CameraX audio sources: capture state, stream and their callbacks.
package audio

import audiocallbacks.StreamCallback
import io.sentry.ReplyCallback
import util.CameraExecutor
import java.util.concurrent.atomic.AtomicBoolean

class AudioCapture(var state: Int) {
    var callbackExecutor: CameraExecutor? = null
    var callback: ReplyCallback? = null
}

class AudioStream {
    val started = AtomicBoolean()
    var released = false
    var callback: StreamCallback? = null
    var callbackExecutor: CameraExecutor? = null
    var deviceCallback: RecordingCallback? = null

    /** The recording callbacks registered with the device. */
    val audioManager = ArrayList<RecordingCallback>()

    fun checkNotReleased() = check(!released) { "AudioStream has been released." }
}

class AudioStreamHolder(val stream: AudioStream)

class RecordingCallback(val stream: AudioStream)

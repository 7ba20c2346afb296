// Stands in for the API 29 audio recording callback calls.
package audiocompat

import audio.RecordingCallback
import java.util.concurrent.Executor

object AudioRecordingApi {
    fun registerRecordingCallback(manager: MutableList<RecordingCallback>, executor: Executor?, callback: RecordingCallback?) {
        manager += callback!!
    }

    fun unregisterRecordingCallback(manager: MutableList<RecordingCallback>, callback: RecordingCallback) {
        manager -= callback
    }
}

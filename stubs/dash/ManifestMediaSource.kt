// Stand-in for a DASH media source: holds the load events, offset and manifest state it is given.
package dash

import events.LoadEventRecord
import java.io.IOException
import loader.ResultLoadable

class ManifestMediaSource {
    class EventDispatcher {
        val completed = mutableListOf<LoadEventRecord>()
        val errors = mutableListOf<IOException>()

        fun loadCompleted(
            info: LoadEventRecord, dataType: Int, trackType: Int, format: Any?, reason: Int, data: Any?,
            startTimeUs: Long, endTimeUs: Long
        ) {
            completed.add(info)
        }

        fun loadError(info: LoadEventRecord, dataType: Int, error: IOException, wasCanceled: Boolean) {
            errors.add(error)
        }
    }

    val eventDispatcher = EventDispatcher()
    var elapsedRealtimeOffsetMs = 0L
    var manifestProcessed = false
    var canceled: ResultLoadable? = null
    var timestampError: IOException? = null

    /**
     * Only sets a flag and ignores scheduleRefresh, unlike a DASH media source, which rebuilds its
     * timeline from the manifest here.
     */
    fun processManifest(scheduleRefresh: Boolean) {
        manifestProcessed = true
    }

    fun handleLoadCanceled(loadable: ResultLoadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        canceled = loadable
    }

    fun onTimestampError(error: IOException) {
        timestampError = error
    }
}

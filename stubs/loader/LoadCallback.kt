// Stand-in for a media loader's callback.
package loader

import java.io.IOException
import retry.RetryAction

interface LoadCallback {
    fun onLoadCompleted(chunk: Loadable, startPositionUs: Long, endPositionUs: Long)
    fun forwardChunk(source: Loadable, positionUs: Long, positionUs2: Long, isLoadingFinished: Boolean)
    fun onLoadError(chunk: Loadable, positionUs: Long, positionUs2: Long, error: IOException, errorCount: Int): RetryAction?
}

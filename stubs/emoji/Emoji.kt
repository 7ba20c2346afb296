// Stands in for EmojiCompat's loading of emoji metadata from a font provider.
package emoji

import android.content.Context
import loading.LoaderCallback
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

class FontRequestLoader(val context: Context)

/** The provider found on the device and its metadata loader. */
class FontConfig(val loader: FontMetadataLoader)

/** Loads metadata from the provider's authority on the executor given to it. */
class FontMetadataLoader(val authority: String) {
    val lock = Any()
    var executor: Executor? = null

    fun load(callback: LoadCallback) {
        synchronized(lock) { executor!! }.execute { callback.onLoaded(authority) }
    }
}

/** Hands the outcome on, then shuts the loading executor down. */
class LoadCallback(val callback: LoaderCallback, val executor: ThreadPoolExecutor) : LoaderCallback {
    override fun onLoaded(result: Any?) {
        try {
            callback.onLoaded(result)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}

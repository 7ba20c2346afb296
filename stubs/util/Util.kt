// Stands in for CameraX and device helpers: a direct executor, the main-thread check, font providers.
package util

import android.content.Context
import android.content.Intent
import android.os.Looper
import emoji.FontConfig
import emoji.FontMetadataLoader
import java.util.concurrent.Executor

class CameraExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}

object DeviceUtils {
    /** The first emoji font provider on the device, or null. */
    fun findFontProvider(context: Context): FontConfig? =
        context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .firstOrNull { it.providerInfo != null }?.let { FontConfig(FontMetadataLoader(it.providerInfo.authority)) }

    fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
}

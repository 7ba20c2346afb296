/*
 * Builds a new Session on each refresh; metadata values are all strings, so the re-init flag is
 * stored as "true" or "false".
 */
package com.syvinor.shake.internal

import android.app.ActivityManager
import android.content.Context
import android.os.Build

internal class SessionRepository(private val context: Context) {
    // Reads the device, and the app state and network only when asked for.
    fun refresh(attemptingReInit: Boolean, captureAppState: Boolean, captureNetworkInfo: Boolean): Session {
        val metadata = mapOf("device" to Build.MODEL, "os" to Build.VERSION.RELEASE, "reInit" to attemptingReInit.toString())
        val appState = if (captureAppState) {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // Importance values at or below foreground, where a smaller number means more
            // important, read as foreground; anything else is background.
            if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) "foreground" else "background"
        } else null
        val networkInfo = if (captureNetworkInfo) {
            // Connection types 0, 1 and 2 map to none, wifi and mobile, in that order.
            listOf("none", "wifi", "mobile")[NetworkUtils.getConnectionType(context)]
        } else null
        return Session(metadata, appState, networkInfo)
    }
}

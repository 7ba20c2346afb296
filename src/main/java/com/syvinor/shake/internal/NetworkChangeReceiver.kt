/*
 * Broadcast receiver that only logs the current connection type, at debug level, for each
 * broadcast it receives.
 */
package com.syvinor.shake.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.logDebug("Network changed, connection type: " + NetworkUtils.getConnectionType(context))
    }
}

/*
 * Sends every message to the optional log collector from ServiceLocator and echoes most of them to
 * logcat under the tag Shake. Errors, warnings and info always reach logcat, debug output only
 * when isDebugEnabled is true, and logErrorWithStack reaches only the collector.
 */
package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.LogLevel

object Logger {
    val isDebugEnabled: Boolean
        get() = false

    fun logDebug(msg: String) {
        ServiceLocator.getLogCollector()?.log(LogLevel.DEBUG, msg)
        if (isDebugEnabled) {
            android.util.Log.d(LOG_TAG, msg)
        }
    }

    /**
     * The collector receives the message with the stack trace folded in as text, while logcat gets
     * the throwable directly.
     */
    fun logDebug(msg: String, throwable: Throwable) {
        ServiceLocator.getLogCollector()?.log(LogLevel.DEBUG, makeThrowableMessage(msg, throwable))
        if (isDebugEnabled) {
            android.util.Log.d(LOG_TAG, msg, throwable)
        }
    }

    fun logError(msg: String) {
        ServiceLocator.getLogCollector()?.log(LogLevel.ERROR, msg)
        android.util.Log.e(LOG_TAG, msg)
    }

    fun logErrorWithStack(msg: String, throwable: Throwable) {
        ServiceLocator.getLogCollector()?.log(LogLevel.ERROR, makeThrowableMessage(msg, throwable))
    }

    fun logError(msg: String, throwable: Throwable) {
        ServiceLocator.getLogCollector()?.log(LogLevel.ERROR, makeThrowableMessage(msg, throwable))
        android.util.Log.e(LOG_TAG, msg, throwable)
    }

    fun logInfo(msg: String) {
        ServiceLocator.getLogCollector()?.log(LogLevel.INFO, msg)
        android.util.Log.i(LOG_TAG, msg)
    }

    fun logWarn(msg: String) {
        ServiceLocator.getLogCollector()?.log(LogLevel.WARN, msg)
        android.util.Log.w(LOG_TAG, msg)
    }

    /**
     * trimIndent drops the blank first and last lines and the leading whitespace shared by the
     * remaining lines, leaving the message above the stack trace.
     */
    private fun makeThrowableMessage(msg: String, throwable: Throwable): String {
        return ("\n     " + msg + "\n     " + android.util.Log.getStackTraceString(throwable) + "\n     ").trimIndent()
    }

    const val LOG_TAG = "Shake"
}

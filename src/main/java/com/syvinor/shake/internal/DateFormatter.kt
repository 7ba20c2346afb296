package com.syvinor.shake.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object DateFormatter {

    /**
     * Local "HH:mm" of a timestamp in epoch milliseconds; empty if it is not a number.
     */
    fun formatTime(timestamp: String): String {
        val millis = timestamp.toLongOrNull() ?: return ""
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))
    }
}

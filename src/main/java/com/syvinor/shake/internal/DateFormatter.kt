package com.syvinor.shake.internal

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object DateFormatter {

    /**
     * Local "HH:mm" of a UTC ISO-8601 timestamp such as 2024-05-01T10:15:30Z; empty if it does not
     * parse.
     */
    fun formatTime(timestamp: String): String {
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(parser.parse(timestamp.take(19))!!)
        } catch (e: ParseException) {
            ""
        }
    }
}

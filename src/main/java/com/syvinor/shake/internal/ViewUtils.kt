package com.syvinor.shake.internal

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

internal object ViewUtils {
    // The date and time in the user's locale and 12/24-hour setting.
    fun formatDate(context: Context, timestamp: Long): String {
        val date = Date(timestamp)
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date)
    }
}

/*
 * Turns a list of activity items into one text block and hands it to LogWriter for the given file
 * path. Any exception from formatting or writing is logged at debug level and swallowed, so
 * execute never throws to its caller.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.util.Log
import java.io.File

internal class ActivityHistoryDetailLogger(
    private val context: Context,
    private val logWriter: LogWriter
) : UseCase<ActivityHistoryDetailLogger.Params, Unit>() {

    data class Params(
        val filePath: String,
        val data: List<ActivityItem>
    )

    override fun execute(params: Params?) {
        try {
            // A null params gives an empty path and an empty list, and the write is still
            // attempted.
            val filePath = params?.filePath ?: ""
            val data = params?.data ?: mutableListOf()

            val formattedActivities = formatActivities(data)
            val file = File(filePath)
            logWriter.write(formattedActivities, file)
        } catch (e: Exception) {
            Log.d("Shake", "Failed to write activity history detail log", e)
        }
    }

    private fun formatActivities(data: List<ActivityItem>): String {
        var result = ""

        for (activity in data) {
            // Each entry becomes date, space, newline, message, two newlines; two items give "d1
            // \nm1\n\nd2 \nm2\n\n".
            result = StringBuilder(result)
                .append(ViewUtils.formatDate(context, activity.timestamp))
                .append(" \n")
                .append(activity.message)
                .append("\n\n")
                .toString()
        }

        return result
    }
}

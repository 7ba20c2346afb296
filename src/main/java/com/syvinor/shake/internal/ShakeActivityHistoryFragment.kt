package com.syvinor.shake.internal

/** The activity history: its rows, the screenshots taken per entry id, and the log file to share. */
internal class ShakeActivityHistoryFragment : ShakeListScreen() {
    val screenshots = mutableMapOf<String, Screenshot>()

    fun onScreenshotChanged(screenshot: Pair<String, Screenshot>) {
        screenshots[screenshot.first] = screenshot.second
    }
}

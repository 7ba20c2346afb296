package com.syvinor.shake.internal

import java.io.File

/** The activity history: its rows, the screenshots taken per entry id, and the log file to share. */
internal class ShakeActivityHistoryFragment : ShakeListScreen() {
    val screenshots = mutableMapOf<String, Screenshot>()
    var file: File? = null
        private set

    fun onScreenshotChanged(screenshot: Pair<String, Screenshot>) {
        screenshots[screenshot.first] = screenshot.second
    }

    fun onFileChanged(file: File) {
        this.file = file
    }
}

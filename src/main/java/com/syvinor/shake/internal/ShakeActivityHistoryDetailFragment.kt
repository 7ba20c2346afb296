package com.syvinor.shake.internal

import java.io.File

/** One activity history entry: its rows and the detail log file to share. */
internal class ShakeActivityHistoryDetailFragment : ShakeListScreen() {
    var file: File? = null
        private set

    fun onFileChanged(file: File) {
        this.file = file
    }
}

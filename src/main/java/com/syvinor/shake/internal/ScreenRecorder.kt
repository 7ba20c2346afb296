package com.syvinor.shake.internal

class ScreenRecorder {
    var recording = false

    /** Stops recording. */
    fun d() {
        recording = false
    }
}

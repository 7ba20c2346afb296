/*
 * Holds only a recording flag, which stop clears.
 */
package com.syvinor.shake.internal

internal class ScreenRecorder {
    var recording = false

    /** Stops recording. */
    fun stop() {
        recording = false
    }
}

package com.syvinor.shake.internal

/** Receives the path of a finished screen recording. */
interface RecordingListener {
    fun onRecordingFinished(videoPath: String?)
}

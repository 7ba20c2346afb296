package com.syvinor.shake.internal

/** Receives the path of a finished screen recording. */
interface z6_2 {
    fun a(videoPath: String?)
}

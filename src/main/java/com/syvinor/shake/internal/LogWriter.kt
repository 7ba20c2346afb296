/*
 * Writes text to a file, replacing any earlier contents.
 */
package com.syvinor.shake.internal

import java.io.File

internal class LogWriter {
    fun write(text: String, file: File) {
        file.writeText(text)
    }
}

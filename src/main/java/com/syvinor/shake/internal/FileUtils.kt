package com.syvinor.shake.internal

import java.io.File
import java.net.URLConnection

internal object FileUtils {
    fun getMimeType(file: File): String? = URLConnection.guessContentTypeFromName(file.name)
}

/*
 * Helpers for local files and content uris: guessing a type, checking a path, reading a uri's name
 * and type, and copying content.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.net.URLConnection

internal object FileUtils {
    /**
     * Guesses from the extension only; an unknown extension gives null.
     */
    fun getMimeType(file: File): String? = URLConnection.guessContentTypeFromName(file.name)

    /**
     * False for null, empty, a missing path or a directory.
     */
    fun isValidFile(filePath: String?): Boolean = !filePath.isNullOrEmpty() && File(filePath).isFile

    /** The display name the content provider gives for the uri. */
    fun queryUriString(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            // Column 0 is the display name, the only column asked for; an empty cursor gives null.
            if (it.moveToFirst()) it.getString(0) else null
        }

    fun queryMimeType(context: Context, uri: Uri): String? = context.contentResolver.getType(uri)

    fun copy(context: Context, uri: Uri, outputFile: File) {
        // A null stream from the resolver leaves the output file untouched; both streams are
        // closed after copying.
        context.contentResolver.openInputStream(uri)?.use { input ->
            outputFile.outputStream().use { input.copyTo(it) }
        }
    }

    fun copyFile(source: File, target: File) {
        // An existing target is replaced.
        source.copyTo(target, overwrite = true)
    }
}

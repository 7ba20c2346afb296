/*
 * Gives the app cache directory and a shake_attachments folder inside it; this does not create the
 * folder.
 */
package com.syvinor.shake.internal

import android.content.Context
import java.io.File

internal class FilesProvider(private val context: Context) {
    fun tempDir(): File = context.cacheDir

    fun cacheDir(): File = File(context.cacheDir, "shake_attachments")
}

/*
 * Uploads a local file to the back end as one multipart part and returns the "url" field of the
 * JSON reply.
 */
package com.syvinor.shake.internal

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import org.json.JSONObject

internal class FileUploader(private val api: ShakeApi) {
    class Request(val context: Context, val filePath: String)

    // Returns the url the back end serves the file at.
    suspend fun upload(request: Request): String {
        val file = File(request.filePath)
        /**
         * A missing path or a directory fails here, before any network call.
         */
        if (!file.isFile) throw FileNotFoundException(request.filePath)
        return JSONObject(api.upload(NetworkUtils.createFilePart(file))).getString("url")
    }
}

/*
 * Uploads the file at filePath through the manager's uploader and publishes the URL, or a failure,
 * on the main dispatcher.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UploadFileJob(
    private val manager: AttachmentsManager,
    private val filePath: String
) {

    suspend operator fun invoke() {
        try {
            manager.fileUploader ?: return
            val url = manager.fileUploader.upload(
                FileUploader.Request(
                    manager.context,
                    filePath
                )
            )
            withContext(Dispatchers.Main) {
                manager.publishUploaded(url)
            }
        } catch (e: Exception) {
            // Any Exception from the upload or from the success publish lands here. Without an
            // uploader, the job returns without publishing anything.
            withContext(Dispatchers.Main) {
                manager.publishFailure()
            }
        }
    }
}

package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User

internal class AttachmentsManager(
    val context: Context,
    val fileUploader: FileUploader?,
    val userRepository: UserRepository?,
    val logSource: FeedbackRepository?
) {
    var currentUser: User? = null
    var pendingFiles: List<String> = emptyList()

    // Each gets an uploaded file's url, or null when an upload failed.
    val listeners = mutableListOf<(String?) -> Unit>()

    fun publishUploaded(url: String) = listeners.forEach { it(url) }

    fun publishFailure() = listeners.forEach { it(null) }

    fun onUserChanged(user: User?) {
        currentUser = user
    }

    // The local screenshots and videos of the user's reports, still to be sent.
    fun onReportsChanged(reports: List<ShakeReport>) {
        pendingFiles = reports.flatMap { listOfNotNull(it.localScreenshot, it.localVideo) }
    }
}

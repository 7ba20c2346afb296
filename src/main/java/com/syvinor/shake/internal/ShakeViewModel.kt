/*
 * Holds the chat list's filter text as LiveData. Only setFilter changes it, and filter() exposes
 * it read-only.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The chat list's state: the text the list is filtered by. */
internal class ShakeViewModel(
    application: Application,
    deviceInfoProvider: DeviceInfoProvider?,
    sessionRepository: SessionRepository?,
    chatNotificationHandler: ChatNotificationHandler?,
    attachmentRepository: AttachmentManager?,
    feedbackRepository: FeedbackRepository?,
    userRepository: UserRepository?,
    chatRepository: ChatRepository?,
) : AndroidViewModel(application) {
    /**
     * Starts as an empty string, so observers get a value before the first setFilter.
     */
    private val filter = MutableLiveData("")

    fun filter(): LiveData<String> = filter

    /**
     * Sets value, so it must be called on the main thread.
     */
    fun setFilter(value: String) {
        filter.value = value
    }
}

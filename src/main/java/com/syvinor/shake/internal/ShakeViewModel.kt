package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The chat list's state: its repositories and the text the list is filtered by. */
internal class ShakeViewModel(
    application: Application,
    private val deviceInfoProvider: DeviceInfoProvider?,
    private val sessionRepository: SessionRepository?,
    private val configRepository: ChatNotificationHandler?,
    private val attachmentRepository: AttachmentManager?,
    private val feedbackRepository: FeedbackRepository?,
    private val userRepository: UserRepository?,
    private val chatRepository: ChatRepository?,
) : AndroidViewModel(application) {
    private val filter = MutableLiveData("")

    fun filter(): LiveData<String> = filter

    fun setFilter(value: String) {
        filter.value = value
    }
}

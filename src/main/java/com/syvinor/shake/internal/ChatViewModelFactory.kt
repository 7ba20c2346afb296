/*
 * Builds ShakeViewModel instances for the AndroidX ViewModelProvider, handing each one the
 * application plus the seven nullable dependencies captured at construction; any other requested
 * class is rejected with an IllegalArgumentException.
 */
package com.syvinor.shake.internal

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * All dependencies except the application may be null and are forwarded unchanged.
 */
internal class ChatViewModelFactory(
    private val application: Application,
    private val deviceInfoProvider: DeviceInfoProvider?,
    private val sessionRepository: SessionRepository?,
    private val chatNotificationHandler: ChatNotificationHandler?,
    private val attachmentRepository: AttachmentManager?,
    private val feedbackRepository: FeedbackRepository?,
    private val userRepository: UserRepository?,
    private val chatRepository: ChatRepository?
) :
    ViewModelProvider.Factory {

    /**
     * isAssignableFrom also accepts supertypes such as ViewModel itself, and each call returns a
     * new instance.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ShakeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ShakeViewModel(
                application,
                deviceInfoProvider,
                sessionRepository,
                chatNotificationHandler,
                attachmentRepository,
                feedbackRepository,
                userRepository,
                chatRepository
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

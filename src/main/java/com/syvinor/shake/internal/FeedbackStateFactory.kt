/*
 * Builds the chat view model for one ticket id, wiring it to the shared services from
 * ServiceLocator.
 */
package com.syvinor.shake.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class FeedbackStateFactory(private val ticketId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FeedbackState(ticketId, ServiceLocator.getShakeServices()) as T

    companion object {
        fun create(ticketId: String) = FeedbackStateFactory(ticketId)
    }
}

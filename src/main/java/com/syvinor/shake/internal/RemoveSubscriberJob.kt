/*
 * Wraps the removal of one chat-notification subscriber as a suspend job that delegates directly
 * to the use case.
 */
package com.syvinor.shake.internal

internal class RemoveSubscriberJob(
    private val showChatNotificationUseCase: ShowChatNotificationUseCase,
    private val subscriber: ShowChatNotificationUseCase.Subscriber
) {

    suspend operator fun invoke() {
        showChatNotificationUseCase.removeSubscriber(subscriber)
    }

}

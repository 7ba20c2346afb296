/*
 * Cancels the active notifications carrying the chat notification tag and leaves all others; the
 * parameter is not read.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context

internal class ClearChatNotificationsUseCase(private val context: Context) : SuspendCallHelper<Unit, Unit>() {

    override suspend fun execute(param: Unit?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.activeNotifications
            .filter { it.tag == ShowChatNotificationUseCase.TAG }
            .forEach { manager.cancel(it.tag, it.id) }
    }
}

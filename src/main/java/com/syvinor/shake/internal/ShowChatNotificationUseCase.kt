/*
 * Each execute first tells every subscriber about the notification, then posts a system
 * notification on the shake_chat channel. Subscribers are held in a copy-on-write list, so adding
 * or removing one during delivery does not disturb the loop.
 */
package com.syvinor.shake.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.syvinor.shake.chat.ChatNotification
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands a chat notification to the subscribers and shows it as an Android notification.
 */
internal class ShowChatNotificationUseCase(private val context: Context) :
    SuspendCallHelper<ShowChatNotificationUseCase.Params, Unit>() {

    class Params(val chatNotification: ChatNotification)

    fun interface Subscriber {
        fun onChatNotification(chatNotification: ChatNotification)
    }

    private val subscribers = CopyOnWriteArrayList<Subscriber>()

    fun addSubscriber(subscriber: Subscriber) {
        subscribers.add(subscriber)
    }

    fun removeSubscriber(subscriber: Subscriber) {
        subscribers.remove(subscriber)
    }

    override suspend fun execute(param: Params?) {
        // A null param or null notification does nothing: no subscriber is called and nothing is
        // posted.
        val chatNotification = param?.chatNotification ?: return
        subscribers.forEach { it.onChatNotification(chatNotification) }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26 on. Creating a channel with an existing id again
            // keeps that channel, so this can run on every call.
            manager.createNotificationChannel(NotificationChannel(TAG, "Chat", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Auto-cancel removes the notification when the user taps it.
        val notification = NotificationCompat.Builder(context, TAG)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(chatNotification.title)
            .setContentText(chatNotification.message)
            .setAutoCancel(true)
            .build()
        // The tag plus the id's hash code form the key. A later notification with the same id
        // replaces the earlier one instead of adding another, and so do two ids whose hash codes
        // are equal.
        manager.notify(TAG, chatNotification.id.hashCode(), notification)
    }

    companion object {
        const val TAG = "shake_chat"
    }
}

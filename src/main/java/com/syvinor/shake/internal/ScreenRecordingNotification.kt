/*
 * Builds the notification shown during screen recording, first making sure its silent notification
 * channel exists. Each buildNotification call registers the channel again, which Android accepts
 * for an existing id, then builds a notification on that channel with the error colour, a title
 * and an expandable message from resources.
 */
package com.syvinor.shake.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

/**
 * Common elements for displaying screen recording notification
 */
internal class ScreenRecordingNotification(private val context: Context) {

    private fun createChannel() {
        val name = "Screen recording"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
        // Passing a null sound with no audio attributes makes the channel silent.
        mChannel.setSound(null, null)

        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }

    fun buildNotification(): Notification {
        createChannel()

        val bigTextContent = NotificationCompat.BigTextStyle().bigText(
            context.getString(R.string.shake_sdk_notification_screen_recording_message)
        )

        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.shake_sdk_ic_notification_screen_recording)
            setContentTitle(context.getString(R.string.shake_sdk_notification_screen_recording_title))
            setColor(ContextCompat.getColor(context, R.color.shake_sdk_error_color))
            setStyle(bigTextContent)
            // Zero defaults turns off default sound, vibration and lights, and a one-entry pattern
            // of 0 vibrates for no time, keeping the notification quiet on systems where the
            // builder settings apply instead of the channel.
            setDefaults(0)
            setVibrate(longArrayOf(0))
        }

        return builder.build()
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "screen_recording"
    }
}

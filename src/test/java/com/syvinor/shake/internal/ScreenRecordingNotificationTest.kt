package com.syvinor.shake.internal

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.syvinor.shake.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenRecordingNotificationTest {
    @Test
    fun buildsAQuietNotificationOnOneChannel() {
        val context = RuntimeEnvironment.getApplication()
        val notifications = ScreenRecordingNotification(context)
        notifications.buildNotification()
        val notification = notifications.buildNotification()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, manager.notificationChannels.size)
        val channel = manager.getNotificationChannel("screen_recording")
        assertNull(channel.sound)
        assertEquals("screen_recording", notification.channelId)
        assertEquals(context.getString(R.string.shake_sdk_notification_screen_recording_title),
            notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(R.string.shake_sdk_notification_screen_recording_message),
            notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals(R.drawable.shake_sdk_ic_notification_screen_recording, notification.smallIcon.resId)
        assertEquals(context.getColor(R.color.shake_sdk_error_color), notification.color)
    }
}

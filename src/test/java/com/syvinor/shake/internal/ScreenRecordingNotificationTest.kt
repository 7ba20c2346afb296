package com.syvinor.shake.internal

import android.app.*
import com.syvinor.shake.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ScreenRecordingNotificationTest {
    @Test
    fun buildsAQuietNotificationOnOneChannel() {
        val context = RuntimeEnvironment.getApplication()
        ScreenRecordingNotification(context).buildNotification()
        val notification = ScreenRecordingNotification(context).buildNotification()

        val channels = context.getSystemService(NotificationManager::class.java).notificationChannels
        assertEquals(listOf("screen_recording"), channels.map { it.id })
        assertNull(channels[0].sound)
        assertEquals("screen_recording", notification.channelId)
        assertEquals(context.getString(R.string.shake_sdk_notification_screen_recording_title),
            notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(R.drawable.shake_sdk_ic_notification_screen_recording, notification.smallIcon.resId)
    }
}

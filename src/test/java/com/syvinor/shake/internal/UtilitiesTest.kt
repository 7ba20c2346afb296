/*
 * Checks standalone helpers against the Robolectric application: NetworkUtils through a shadow
 * ConnectivityManager, PrivacyFilters, UserTokenStore and RandomSource, and Logger routing to the
 * log collector and logcat. It also covers the screen recording notification channel, the
 * lifecycle callbacks that track the resumed activity, and the chat view model factory. Each test
 * builds its own objects; the log collector from ServiceLocator is the exception, which is why the
 * logger test counts entries beforehand.
 */
package com.syvinor.shake.internal

import android.app.*
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.*
import com.syvinor.shake.LogLevel
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.*
import com.syvinor.shake.privacy.*
import java.io.File
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun networkUtils() {
        // Makes a connected network of the given type active; null removes the active network.
        fun connect(type: Int?) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
        // Type code and connected for wifi, mobile, ethernet and none
        assertEquals(listOf(1, true, 2, true, 0, false, 0, false), listOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_ETHERNET, null).flatMap { connect(it); listOf(NetworkUtils.getNetworkTypeCode(app), NetworkUtils.isConnected(app)) })
        // A null context reports not connected rather than throwing.
        assertFalse(NetworkUtils.isConnected(null))

        // Header values are joined with commas; an empty list becomes an empty string.
        assertEquals(mapOf("Accept" to "a,b", "X-Empty" to ""), NetworkUtils.mapHeaders(mapOf("Accept" to listOf("a", "b"), "X-Empty" to emptyList())))

        val file = File.createTempFile("shot", ".png").apply { writeText("png") }
        // The part is a form field named file carrying the file name and raw bytes, typed by
        // extension; an unknown extension falls back to application/octet-stream.
        val part = NetworkUtils.createFilePart(file)
        assertEquals("form-data; name=\"file\"; filename=\"${file.name}\"", part.headers!!["Content-Disposition"])
        assertEquals("image/png", part.body.contentType().toString())
        assertEquals("png", Buffer().also { part.body.writeTo(it) }.readUtf8())
        assertEquals("application/octet-stream", NetworkUtils.createFilePart(File.createTempFile("data", ".zzz")).body.contentType().toString())

        NetworkUtils.registerNetworkReceiver(app)
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is NetworkChangeReceiver && it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) })
    }

    @Test
    fun privacyFiltersEditDropOrPassThrough() {
        val filters = PrivacyFilters()
        val request = NetworkRequest(url = "https://host/login", requestBody = "password=1")
        val event = NotificationEvent("1", "Code", "Your code is 1234")
        // With no filters set, the same instances come back unchanged and a null request stays
        // null.
        assertSame(request, filters.filterNetworkRequest(request))
        assertSame(event, filters.filterNotificationEvent(event))
        assertNull(filters.filterNetworkRequest(null))
        filters.settings.networkRequestFilter = NetworkRequestFilter { e ->
            if (e.url.contains("drop")) null else e.apply { requestBody = "***" }
        }
        filters.settings.notificationEventFilter = NotificationEventsFilter { null }
        assertEquals(request.copy(requestBody = "***"), filters.filterNetworkRequest(request))
        assertNull(filters.filterNetworkRequest(request.copy(url = "https://host/drop")))
        // Once a request filter is set, even a null request reaches it, coming back as a request
        // with the masked body.
        assertEquals("***", filters.filterNetworkRequest(null)!!.requestBody)
        assertNull(filters.filterNotificationEvent(event))

        // Sensitive views match exactly, ignored views with their descendants
        val (form, field, other, otherField) = List(4) { FrameLayout(app) }
        form.addView(field)
        other.addView(otherField)
        filters.sensitiveViews.views += form
        // A sensitive view matches only itself, not its children.
        assertEquals(listOf(true, false), listOf(form, field).map(filters::isIgnoredView))
        filters.ignoredViews.views += listOf(form, other)
        // An ignored view also covers its descendants; null never matches.
        assertEquals(listOf(true, true, false), listOf(field, otherField, null).map(filters::isIgnoredView))
    }

    @Test
    fun userTokenIsSavedReadAndClearedAndRandomValuesVary() {
        val store = UserTokenStore(app)
        assertNull(store.get())
        store.set("push-token")
        // A second store reads the saved token, showing the value is persisted and not held in
        // memory.
        assertEquals("push-token", UserTokenStore(app).get())
        // A blank token reads back as null, the same as clear.
        store.set("   ")
        assertNull(store.get())
        store.set("push-token")
        store.clear()
        assertNull(store.get())
        // Twenty draws holding at least two distinct values; equal draws alone would not fail it.
        assertTrue((1..20).map { RandomSource.nextInt() }.toSet().size > 1)
    }

    @Test
    fun loggerReachesTheCollectorAndLogcatByLevel() {
        val collector = ServiceLocator.getLogCollector()!!
        // The collector is shared through ServiceLocator, so only entries added after this count
        // are checked.
        val before = collector.entries().size
        Logger.logDebug("debug line")
        Logger.logInfo("info line")
        Logger.logWarn("warn line")
        Logger.logError("error line")
        Logger.logErrorWithStack("stack line", IllegalStateException("boom"))
        val added = collector.entries().drop(before)
        assertEquals(listOf(LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARN, LogLevel.ERROR, LogLevel.ERROR), added.map { it.first })
        // The stack variant stores the message, a newline and the exception's trace in one entry.
        assertTrue(added.last().second.let { "stack line\n" in it && "IllegalStateException: boom" in it })
        // Only info, warn and plain error reach logcat under this tag; debug and the stack variant
        // do not.
        assertEquals(listOf(Log.INFO to "info line", Log.WARN to "warn line", Log.ERROR to "error line"),
            ShadowLog.getLogsForTag(Logger.LOG_TAG).map { it.type to it.msg })
    }

    @Test
    fun screenRecordingNotificationIsQuietOnOneChannel() {
        // Built twice, yet exactly one channel exists, and that channel has no sound.
        ScreenRecordingNotification(app).buildNotification()
        val notification = ScreenRecordingNotification(app).buildNotification()
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels
        assertEquals(listOf("screen_recording"), channels.map { it.id })
        assertEquals(listOf(null, "screen_recording"), listOf(channels[0].sound, notification.channelId))
        assertEquals(app.getString(R.string.shake_sdk_notification_screen_recording_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(R.drawable.shake_sdk_ic_notification_screen_recording, notification.smallIcon.resId)
    }

    @Test
    fun lifecycleCallbacksReachTheObserver() {
        val observer = InvocationLifecycleObserver()
        InvocationLifecycleCallbacks(app, observer).register()
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        // The observer holds the resumed activity and clears it on pause.
        assertSame(first.get(), observer.resumedActivity().get())
        first.pause()
        assertNull(observer.resumedActivity().get())
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // An activity in the back going away leaves the front one
        first.stop().destroy()
        assertSame(second.get(), observer.resumedActivity().get())
        second.pause().stop().destroy()
        assertNull(observer.resumedActivity().get())
    }

    @Test
    fun chatViewModelFactoryBuildsOnlyTheChatViewModel() {
        val factory = ChatViewModelFactory(app, DeviceInfoProvider(), SessionRepository(app), null, null, null, null, ChatRepository())
        ViewModelProvider(ViewModelStore(), factory).get(ShakeViewModel::class.java)
        // Asking for the base ViewModel class still returns a ShakeViewModel; an unrelated view
        // model class is refused with IllegalArgumentException.
        assertTrue(factory.create(ViewModel::class.java) is ShakeViewModel)
        assertThrows(IllegalArgumentException::class.java) { factory.create(ReportFormViewModel::class.java) }
    }
}

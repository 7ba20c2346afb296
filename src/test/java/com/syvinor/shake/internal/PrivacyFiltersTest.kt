package com.syvinor.shake.internal

import android.widget.FrameLayout
import android.widget.TextView
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.privacy.NetworkRequestFilter
import com.syvinor.shake.privacy.NotificationEventsFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyFiltersTest {
    private val filters = PrivacyFilters()

    @Test
    fun filtersEditDropOrPassThrough() {
        val request = NetworkRequest(url = "https://host/login", requestBody = "password=1")
        assertSame(request, filters.filterNetworkRequest(request))
        assertNull(filters.filterNetworkRequest(null))

        filters.settings.networkRequestFilter = NetworkRequestFilter { editor ->
            if (editor.url.contains("drop")) null else editor.apply { requestBody = "***" }
        }
        assertEquals(request.copy(requestBody = "***"), filters.filterNetworkRequest(request))
        assertNull(filters.filterNetworkRequest(request.copy(url = "https://host/drop")))
        assertEquals("***", filters.filterNetworkRequest(null)!!.requestBody)

        val event = NotificationEvent("1", "Code", "Your code is 1234")
        assertSame(event, filters.filterNotificationEvent(event))
        filters.settings.notificationEventFilter = NotificationEventsFilter { editor ->
            editor.description = "hidden"
            editor
        }
        assertEquals(event.copy(description = "hidden"), filters.filterNotificationEvent(event))
        filters.settings.notificationEventFilter = NotificationEventsFilter { null }
        assertNull(filters.filterNotificationEvent(event))
    }

    @Test
    fun sensitiveViewsMatchExactlyIgnoredViewsWithDescendants() {
        val context = RuntimeEnvironment.getApplication()
        val form = FrameLayout(context)
        val field = TextView(context).also { form.addView(it) }
        val other = FrameLayout(context)
        val otherChild = TextView(context).also { other.addView(it) }

        filters.sensitiveViews.views.add(form)
        assertTrue(filters.isIgnoredView(form))
        assertFalse(filters.isIgnoredView(field))

        filters.ignoredViews.views.add(form)
        filters.ignoredViews.views.add(other)
        assertTrue(filters.isIgnoredView(field))
        // Only the first ignored view is looked through
        assertFalse(filters.isIgnoredView(otherChild))
        assertFalse(filters.isIgnoredView(null))
    }
}

package com.syvinor.shake.internal

import android.widget.FrameLayout
import com.syvinor.shake.internal.domain.models.*
import com.syvinor.shake.privacy.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PrivacyFiltersTest {
    private val filters = PrivacyFilters()

    @Test
    fun filtersEditDropOrPassThrough() {
        val request = NetworkRequest(url = "https://host/login", requestBody = "password=1")
        val event = NotificationEvent("1", "Code", "Your code is 1234")
        assertSame(request, filters.filterNetworkRequest(request))
        assertSame(event, filters.filterNotificationEvent(event))
        assertNull(filters.filterNetworkRequest(null))

        filters.settings.networkRequestFilter = NetworkRequestFilter { e ->
            if (e.url.contains("drop")) null else e.apply { requestBody = "***" }
        }
        filters.settings.notificationEventFilter = NotificationEventsFilter { null }
        assertEquals(request.copy(requestBody = "***"), filters.filterNetworkRequest(request))
        assertNull(filters.filterNetworkRequest(request.copy(url = "https://host/drop")))
        assertEquals("***", filters.filterNetworkRequest(null)!!.requestBody)
        assertNull(filters.filterNotificationEvent(event))
    }

    @Test
    fun sensitiveViewsMatchExactlyIgnoredViewsWithDescendants() {
        val context = RuntimeEnvironment.getApplication()
        val (form, field, other, otherField) = List(4) { FrameLayout(context) }
        form.addView(field)
        other.addView(otherField)

        filters.sensitiveViews.views += form
        assertEquals(listOf(true, false), listOf(form, field).map(filters::isIgnoredView))
        filters.ignoredViews.views += listOf(form, other)
        // Only the first ignored view is looked through
        assertEquals(listOf(true, false, false), listOf(field, otherField, null).map(filters::isIgnoredView))
    }
}

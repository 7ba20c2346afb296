/*
 * Holds the privacy settings and two view registries and applies them: requests and notification
 * events pass through unchanged when no filter is set; otherwise they go through an editor that
 * the filter may change or discard.
 */
package com.syvinor.shake.internal

import android.view.View
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.privacy.NetworkRequestEditor
import com.syvinor.shake.privacy.NotificationEventEditor

internal class PrivacyFilters {
    val settings = PrivacySettings()
    val sensitiveViews = ViewRegistry()
    val ignoredViews = ViewRegistry()

    fun filterNetworkRequest(networkRequest: NetworkRequest?): NetworkRequest? {
        val filter = settings.networkRequestFilter ?: return networkRequest
        // A filter returning null drops the request
        return filter.filter(NetworkRequestEditor(networkRequest))?.build()
    }

    fun filterNotificationEvent(notificationEvent: NotificationEvent?): NotificationEvent? {
        val filter = settings.notificationEventFilter ?: return notificationEvent
        // A filter returning null drops the event
        return filter.filter(NotificationEventEditor(notificationEvent))?.build()
    }

    /**
     * Sensitive views match only when the exact view is registered, while ignored views match
     * whenever ViewTreeUtils.isDescendant holds between any registered view and the given one.
     */
    fun isIgnoredView(view: View?): Boolean {
        return (sensitiveViews.views.contains(view)) ||
                ignoredViews.views.any { ViewTreeUtils.isDescendant(it, view) }
    }

    companion object
}

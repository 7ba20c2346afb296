/*
 * Holds the optional filters for network requests and notification events; each stays null until
 * set.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.privacy.NetworkRequestFilter
import com.syvinor.shake.privacy.NotificationEventsFilter

internal class PrivacySettings {
    var networkRequestFilter: NetworkRequestFilter? = null
    var notificationEventFilter: NotificationEventsFilter? = null
}

package com.syvinor.shake.privacy

import com.syvinor.shake.internal.domain.models.NotificationEvent

/** Returns the editor to keep the event (edited or not), or null to drop it. */
fun interface NotificationEventsFilter {
    fun filter(editor: NotificationEventEditor): NotificationEventEditor?
}

class NotificationEventEditor(event: NotificationEvent?) {
    private val source = event ?: NotificationEvent()
    var id = source.id
    var title = source.title
    var description = source.description

    fun build() = NotificationEvent(id, title, description)
}

/*
 * Registers a listener built from the feedback state's change and error listeners with its event
 * source; no flow is collected, and a null event source ends run at once.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.EventSource.EventSourceListener

internal class ObserveLogsCoroutine(
    private val feedbackState: FeedbackState,
) {
    suspend fun run() {
        val listener = EventSourceListener(feedbackState.changeListener, feedbackState.errorListener)
        val source = feedbackState.eventSource ?: return
        source.observe(listener)
    }
}

/*
 * Subscribes to the feedback state's log source with a listener wrapping the change listener and
 * collects the returned flow through a MessageCollector; a null source or flow ends run at once.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.LogSource.LogSourceListener

internal class ObserveScreenshotsCoroutine(
    private val feedbackState: FeedbackState,
) {
    suspend fun run() {
        val listener = LogSourceListener(feedbackState.changeListener)
        val source = feedbackState.logSource ?: return
        val flow = source.observe(listener) ?: return
        flow.collect(MessageCollector(feedbackState, 3))
    }
}

/*
 * Subscribes to the feedback state's screenshot source and collects the returned flow with a
 * MessageCollector, ending quietly when the source or its flow is null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.ScreenshotSource.ScreenshotSourceListener

internal class ObserveAttachmentsCoroutine(
    private val feedbackState: FeedbackState,
) {
    suspend fun run() {
        val listener = ScreenshotSourceListener(feedbackState.changeListener)
        val source = feedbackState.screenshotSource ?: return
        val flow = source.observe(listener) ?: return
        flow.collect(MessageCollector(feedbackState, 2))
    }
}

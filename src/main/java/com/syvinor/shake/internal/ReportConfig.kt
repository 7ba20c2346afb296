/*
 * Two read-only flags for a report: whether the UI is hidden and whether sending is confirmed.
 */
package com.syvinor.shake.internal

internal class ReportConfig(private val uiHidden: Boolean, private val confirmSent: Boolean) {
    fun isUiHidden(): Boolean = uiHidden

    fun confirmsSent(): Boolean = confirmSent
}

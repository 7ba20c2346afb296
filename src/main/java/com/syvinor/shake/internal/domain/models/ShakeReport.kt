/*
 * A mutable report. The screenshot and video paths can be set only through their setters and stay
 * null until then. The inspect screen adds no screenshot or video row while a path is null.
 */
package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.report.ReportType

class ShakeReport(
    var reportType: ReportType = ReportType.BUG,
    var description: String = "",
    var userReported: Boolean = false,
    var issueReportedTime: Long = 0
) {
    var localScreenshot: String? = null
        private set
    var localVideo: String? = null
        private set

    fun setLocalScreenshot(path: String?) {
        localScreenshot = path
    }

    fun setLocalVideo(path: String?) {
        localVideo = path
    }
}

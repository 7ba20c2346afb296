/*
 * Makes a new ShakeReport for each pending report, carrying its type, description, user flag,
 * time, and local screenshot and video paths.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

class ReportMapper {
    // Copies, so readers cannot change the pending reports.
    fun map(reports: List<ShakeReport>): List<ShakeReport> = reports.map {
        ShakeReport(it.reportType, it.description, it.userReported, it.issueReportedTime).apply {
            setLocalScreenshot(it.localScreenshot)
            setLocalVideo(it.localVideo)
        }
    }
}

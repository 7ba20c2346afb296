package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType

/** The parts of a silent report: recorder, activity, screenshot, report builder, sender, config checks and UI step. */
internal class SilentReporter(
    val recorder: ScreenRecorder,
    val activityHolder: InvocationLifecycleObserver,
    val screenshotTaker: ScreenshotTaker,
    val sender: ReportSender,
    val config: ReportConfig,
    val ui: ReportUi,
) {
    fun buildReport(type: ReportType, error: Throwable?, label: String?) = ShakeReport(
        reportType = type,
        description = listOfNotNull(label, error?.stackTraceToString()).joinToString("\n"),
        issueReportedTime = System.currentTimeMillis()
    )
}

package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType

/** The parts of a silent report: recorder, activity, screenshot, report builder, sender, config checks and UI step. */
internal class f1_2(
    private val recorder: ScreenRecorder,
    private val activityHolder: InvocationLifecycleObserver,
    private val screenshotTaker: ScreenshotTaker,
    private val sender: ReportSender,
    private val config: ReportConfig,
    private val ui: ReportUi,
) {
    private fun build(type: ReportType, error: Throwable?, label: String?) = ShakeReport(
        reportType = type,
        description = listOfNotNull(label, error?.stackTraceToString()).joinToString("\n"),
        issueReportedTime = System.currentTimeMillis()
    )

    companion object {
        fun a(reporter: f1_2) = reporter.recorder
        fun b(reporter: f1_2) = reporter.activityHolder
        fun c(reporter: f1_2) = reporter.screenshotTaker
        fun d(reporter: f1_2) = reporter.sender
        fun e(reporter: f1_2) = reporter.config
        fun f(reporter: f1_2) = reporter.ui
        fun a(reporter: f1_2, type: ReportType, error: Throwable?, label: String?) = reporter.build(type, error, label)
    }
}

package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.domain.models.ShakeReport
import java.io.IOException
import org.json.JSONObject

internal class ReportSubmitter(
    private val api: ShakeApi,
    private val reportManager: ReportManager,
    private val fileUploader: FileUploader,
    private val context: Context,
) {
    class ReportSubmission(val report: ShakeReport)

    // The report stays pending until the back end has taken it.
    suspend fun submit(submission: ReportSubmission) {
        val report = submission.report
        reportManager.add(report)
        try {
            val json = JSONObject()
                .put("type", report.reportType.name)
                .put("description", report.description)
                .put("userReported", report.userReported)
                .put("issueReportedTime", report.issueReportedTime)
            // Each local file that is set goes up first, and the report carries its url.
            report.localScreenshot?.let { json.put("screenshot", fileUploader.upload(FileUploader.Request(context, it))) }
            report.localVideo?.let { json.put("video", fileUploader.upload(FileUploader.Request(context, it))) }
            api.call("POST", "/reports", json)
            reportManager.remove(report)
        } catch (e: IOException) {
            Logger.logError("Failed to submit report.", e)
        }
    }
}

/*
 * Passes the one ReportSubmission it was built with to shakeServices.reportSubmitter.submit when
 * run is invoked.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.ReportSubmitter.ReportSubmission

internal class SubmitReportCoroutine(
    private val shakeServices: ShakeServices,
    private val request: ReportSubmission,
) {
    suspend fun run() {
        shakeServices.reportSubmitter.submit(request)
    }
}

package com.syvinor.shake.internal

import com.syvinor.shake.internal.ReportSubmitter.ReportSubmission
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Submits reports to the back end in the background; each stays pending until the back end has it. */
internal class ReportSender(private val shakeServices: ShakeServices, private val scope: CoroutineScope) {
    fun send(report: ShakeReport) {
        scope.launch { SubmitReportCoroutine(shakeServices, ReportSubmission(report)).run() }
    }
}

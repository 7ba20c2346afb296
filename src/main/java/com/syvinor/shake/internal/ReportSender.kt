package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/** Queues reports for upload, oldest first. */
class ReportSender {
    val queue = ArrayDeque<ShakeReport>()

    fun a(report: ShakeReport) {
        queue.addLast(report)
    }
}

/*
 * Keeps a locked list of pending reports and announces each add or remove through
 * ReportObservables.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Reports not yet taken by the back end.
 */
class ReportManager(private val reportObservables: ReportObservables) {
    private val reports = mutableListOf<ShakeReport>()

    val pendingReports: List<ShakeReport>
        get() = synchronized(reports) { reports.toList() }

    fun add(report: ShakeReport) {
        synchronized(reports) { reports.add(report) }
        // Publishes after the lock is released, so listeners run without holding it.
        reportObservables.publish()
    }

    fun remove(report: ShakeReport) {
        synchronized(reports) { reports.remove(report) }
        reportObservables.publish()
    }
}

/*
 * Builds a flow of the user-reported pending reports that is rebuilt whenever the report
 * observables signal a change. Each Boolean from the upstream flow triggers a fresh read of the
 * report manager's pending reports. Those reports are filtered to the user-reported ones, sorted
 * newest first, mapped, and emitted downstream. Collection and this work run on the IO dispatcher.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class FeedbackRepository(
    private val reportManager: ReportManager,
    private val reportMapper: ReportMapper,
    private val reportObservables: ReportObservables,
) : UseCase<Unit, Flow<List<ShakeReport>>>() {
    // Sorts the newest reports first
    class IssueTimeComparator : Comparator<ShakeReport> {
        /**
         * The arguments are swapped. For times 5 and 10, compareValues(10, 5) is positive, so the
         * report at 5 sorts after the one at 10.
         */
        override fun compare(
            a: ShakeReport,
            b: ShakeReport,
        ): Int = compareValues(b.issueReportedTime, a.issueReportedTime)
    }

    class UserReportedFilterFlow<T>(
        private val upstream: Flow<Boolean>,
        private val repository: FeedbackRepository,
    ) : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            upstream.collect(UserReportedFilterCollector(collector, repository))
        }

        class UserReportedFilterCollector<T>(
            private val downstream: FlowCollector<T>,
            private val repository: FeedbackRepository,
        ) : FlowCollector<Boolean> {
            /**
             * The Boolean itself is never read. Any emission causes a full re-filter and re-sort
             * of the current pending list, so an empty list is emitted when no report is
             * user-reported.
             */
            override suspend fun emit(
                value: Boolean,
            ) {
                val userReportedReports =
                    repository.reportManager.pendingReports.filter { it.userReported }.sortedWith(IssueTimeComparator())

                val reports = repository.reportMapper.map(reports = userReportedReports)

                @Suppress("UNCHECKED_CAST")
                downstream.emit(reports as T)
            }
        }
    }

    override fun createUserReportedFlow(params: Unit): Flow<List<ShakeReport>> =
        UserReportedFilterFlow<List<ShakeReport>>(reportObservables.changes(), this).flowOn(Dispatchers.IO)
}

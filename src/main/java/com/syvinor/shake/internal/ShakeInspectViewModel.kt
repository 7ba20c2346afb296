/*
 * Builds all of the inspect screen's rows once, in the constructor, and publishes them through
 * uiState. Each of the first rows has a click action that sets one of the other LiveData fields:
 * metadata, crashDetail or activityHistory. When services and a user are present, a coroutine asks
 * the ticket repository for chat notifications and sets unreadBadge. onCleared cancels that
 * coroutine's scope.
 */
package com.syvinor.shake.internal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syvinor.shake.LogLevel
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * What the inspect screen shows of a report: rows that open its metadata, its crash (for a crash
 * report) and the activity history, then its logs and attached files.
 */
internal class ShakeInspectViewModel(
    private val report: ShakeReport,
    logs: List<Pair<LogLevel, String>>,
    services: ShakeServices?,
) : ViewModel() {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope. The Main dispatcher lets the
     * coroutine set LiveData.value, which must happen on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val uiState = MutableLiveData<SettingsChange>()
    val activityHistory = MutableLiveData<Boolean>()
    val metadata = MutableLiveData<ArrayList<ListItem>>()
    val crashDetail = MutableLiveData<ArrayList<ListItem>>()
    val unreadBadge = MutableLiveData<Boolean>()

    init {
        val rows = mutableListOf<ChatItem>()
        // The metadata rows are rebuilt on each click from the report's current fields, which are
        // mutable.
        rows += CustomLogComponent("metadata", "Metadata", report.reportType.name) { metadata.value = metadataRows() }
        if (report.reportType == ReportType.CRASH) {
            // Only a CRASH report gets this row, so BUG and NON_FATAL reports have one row fewer
            // before the logs.
            rows += CustomLogComponent("crash", "Crash", report.description) {
                crashDetail.value = arrayListOf(TextComponent("crash", report.description))
            }
        }
        rows += CustomLogComponent("activity", "Activity history", "") { activityHistory.value = true }
        // Ids come from the log's position, so each one is distinct. For example, (ERROR, "boom")
        // at index 2 gives id "log2" and text "ERROR: boom".
        logs.forEachIndexed { i, (level, message) -> rows += ConsoleLogComponent("log$i", "${level.name}: $message") }
        // The screenshot and video rows come last, and each appears only when its path is not
        // null.
        report.localScreenshot?.let { rows += SystemEventComponent("screenshot", "Screenshot $it") }
        report.localVideo?.let { rows += SystemEventComponent("video", "Video $it") }
        // This is set through value, so the constructor must run on the main thread.
        uiState.value = SettingsChange(rows)

        // With no services or no user, no check runs and unreadBadge keeps no value.
        val userId = services?.userRepository?.getUser()?.userId
        if (userId != null) {
            scope.launch {
                try {
                    // The badge is true when the call with since 0 returns at least one
                    // notification. Only an IOException is caught and logged.
                    unreadBadge.value = services.ticketRepository.getChatNotifications(userId, 0).isNotEmpty()
                } catch (e: IOException) {
                    Logger.logError("Unread chat check failed", e)
                }
            }
        }
    }

    private fun metadataRows() = arrayListOf<ListItem>(
        TextComponent("type", "Type: ${report.reportType}"),
        TextComponent("description", "Description: ${report.description}"),
        TextComponent("time", "Reported at: ${report.issueReportedTime}"),
        TextComponent("user", "Reported by the user: ${report.userReported}"),
    )

    override fun onCleared() {
        scope.cancel()
    }
}

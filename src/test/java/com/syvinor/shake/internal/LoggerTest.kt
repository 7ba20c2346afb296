package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.LogLevel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @Test
    fun eachLevelReachesTheCollectorAndLogcatByLevel() {
        val collector = ServiceLocator.getLogCollector()!!
        val before = collector.entries().size

        Logger.logDebug("debug line")
        Logger.logInfo("info line")
        Logger.logWarn("warn line")
        Logger.logError("error line")
        Logger.logErrorWithStack("stack line", IllegalStateException("boom"))

        val added = collector.entries().drop(before)
        assertEquals(listOf(LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARN, LogLevel.ERROR, LogLevel.ERROR), added.map { it.first })
        assertTrue(added.last().second.contains("stack line\n"))
        assertTrue(added.last().second.contains("IllegalStateException: boom"))

        val logcat = ShadowLog.getLogsForTag(Logger.LOG_TAG).map { it.type to it.msg }
        assertEquals(listOf(Log.INFO to "info line", Log.WARN to "warn line", Log.ERROR to "error line"), logcat)
    }
}

package com.syvinor.shake.internal

import com.syvinor.shake.LogLevel

/**
 * Keeps the SDK's own log lines, oldest first.
 */
internal class LogCollector {
    private val entries = mutableListOf<Pair<LogLevel, String>>()

    @Synchronized
    fun log(level: LogLevel, message: String) {
        entries.add(level to message)
    }

    @Synchronized
    fun entries(): List<Pair<LogLevel, String>> = entries.toList()
}

package com.syvinor.shake.internal

internal object ServiceLocator {
    private val logCollector = LogCollector()

    fun getLogCollector(): LogCollector? = logCollector
}

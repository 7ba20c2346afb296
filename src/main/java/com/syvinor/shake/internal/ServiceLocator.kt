package com.syvinor.shake.internal

import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal object ServiceLocator {
    private val logCollector = LogCollector()
    private val themeLoader = ShakeThemeLoader()

    fun getLogCollector(): LogCollector? = logCollector

    fun getThemeLoader(): ShakeThemeLoader? = themeLoader
}

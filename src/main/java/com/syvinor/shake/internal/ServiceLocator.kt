package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal object ServiceLocator {
    private val logCollector = LogCollector()
    private val themeLoader = ShakeThemeLoader()
    private var shakeServices: ShakeServices? = null

    fun getLogCollector(): LogCollector? = logCollector

    fun getThemeLoader(): ShakeThemeLoader? = themeLoader

    // Wires the services once, on the first screen the SDK opens.
    fun init(context: Context) {
        getShakeServices(context)
    }

    fun getShakeServices(): ShakeServices = shakeServices!!

    @Synchronized
    fun getShakeServices(context: Context): ShakeServices =
        shakeServices ?: ShakeServices(context.applicationContext).also { shakeServices = it }
}

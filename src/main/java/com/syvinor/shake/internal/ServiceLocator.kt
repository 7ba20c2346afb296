package com.syvinor.shake.internal

import android.content.Context

internal object ServiceLocator {
    private val logCollector = LogCollector()
    private var shakeServices: ShakeServices? = null

    fun getLogCollector(): LogCollector? = logCollector

    @Synchronized
    fun getShakeServices(context: Context): ShakeServices =
        shakeServices ?: ShakeServices(context.applicationContext).also { shakeServices = it }
}

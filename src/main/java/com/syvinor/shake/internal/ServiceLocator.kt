package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal object ServiceLocator {
    private val logCollector = LogCollector()
    private val themeLoader = ShakeThemeLoader()
    private var shakeServices: ShakeServices? = null
    private var application: Application? = null
    private val viewModelStore = ViewModelStore()

    fun getLogCollector(): LogCollector? = logCollector

    fun getThemeLoader(): ShakeThemeLoader? = themeLoader

    @Synchronized
    fun getShakeServices(context: Context): ShakeServices =
        shakeServices ?: ShakeServices(context.applicationContext).also { shakeServices = it }

    // Keeps the application and wires the services, on the first screen the SDK opens.
    fun init(context: Context) {
        application = context.applicationContext as Application
        getShakeServices(context)
    }

    fun getShakeServices(): ShakeServices = shakeServices!!

    fun getApplication(): Application = application!!

    // Holds the view models the SDK screens share, such as the report being written.
    fun viewModelStore(): ViewModelStore? = viewModelStore
}

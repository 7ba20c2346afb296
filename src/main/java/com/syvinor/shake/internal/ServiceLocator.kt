package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal object ServiceLocator {
    private val logCollector = LogCollector()
    private val themeLoader = ShakeThemeLoader()
    private var application: Application? = null
    private val services by lazy { ShakeServices(getApplication()) }
    private val viewModelStore = ViewModelStore()

    fun getLogCollector(): LogCollector? = logCollector

    fun getThemeLoader(): ShakeThemeLoader? = themeLoader

    // Keeps the application, on the first screen the SDK opens; the services are wired with it when first asked for.
    fun init(context: Context) {
        application = context.applicationContext as Application
    }

    fun getShakeServices(): ShakeServices = services

    fun getApplication(): Application = application!!

    // Holds the view models the SDK screens share, such as the report being written.
    fun viewModelStore(): ViewModelStore? = viewModelStore
}

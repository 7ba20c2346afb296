/*
 * Each call wires a fresh form, form store, attachment manager and ticket source around the given
 * report; the inspect factory reads the SDK log lines only when create runs.
 */
package com.syvinor.shake.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Factories of the view models of the report screens.
 */
internal object ReportFactories {

    fun reportForm(report: ShakeReport): ViewModelProvider.Factory {
        // Needs ServiceLocator.init to have run first, or getApplication fails.
        val application = ServiceLocator.getApplication()
        val attachments = AttachmentManager(application, FilesProvider(application))
        return ReportFormViewModelFactory(application, report, ShakeForm(), FormRepository(), attachments, LogSource())
    }

    fun inspect(report: ShakeReport): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ShakeInspectViewModel(
            report, ServiceLocator.getLogCollector()?.entries().orEmpty(), ServiceLocator.getShakeServices()
        ) as T
    }
}

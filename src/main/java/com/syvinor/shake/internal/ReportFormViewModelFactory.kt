/*
 * Creates ReportFormViewModel for the AndroidX ViewModelProvider from a fixed report, its form and
 * three nullable data sources given at construction; other classes are refused with an
 * IllegalArgumentException.
 */
package com.syvinor.shake.internal

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ReportFormViewModelFactory(
    private val application: Application,
    private val report: ShakeReport,
    private val reportForm: ShakeForm,
    private val formRepository: FormRepository?,
    private val attachmentsRepository: AttachmentManager?,
    private val logsRepository: LogSource?
) : ViewModelProvider.Factory {

    /**
     * Any class ReportFormViewModel can be assigned to passes, including ViewModel; each call
     * yields a new view model sharing the same report and form.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReportFormViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ReportFormViewModel(
                application,
                report,
                reportForm,
                formRepository,
                attachmentsRepository,
                logsRepository
            ) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

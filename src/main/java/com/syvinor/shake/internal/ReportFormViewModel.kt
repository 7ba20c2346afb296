/*
 * Each text or check change updates the field object and, when a form store was given, records the
 * value under the field key, so the store holds String or Boolean values and a later change to a
 * key overwrites the earlier one. The four counters are plain positions that the screens set.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * The report being written: the form's field values, and where the user is in the form. The
 * description field writes through to the report.
 */
internal class ReportFormViewModel(
    application: Application,
    val report: ShakeReport,
    reportForm: ShakeForm,
    private val formRepository: FormRepository?,
    attachmentsRepository: AttachmentManager?,
    logsRepository: LogSource?,
) : ViewModel() {
    var step = 0
        private set
    var selection = 0
        private set
    var tab = 0
        private set
    var count = 0
        private set

    fun onTextChanged(field: FormSink, text: String) {
        field.text = text
        // With no store, the change reaches only the field.
        formRepository?.values?.put(field.key, text)
        // Only the field keyed "description" reaches the report; other fields live only in the
        // store.
        if (field.key == "description") report.description = text
    }

    fun onCheckedChanged(field: FormSink, checked: Boolean) {
        field.checked = checked
        formRepository?.values?.put(field.key, checked)
    }

    fun setStep(value: Int) { step = value }

    fun setSelection(value: Int) { selection = value }

    fun setTab(value: Int) { tab = value }

    fun setCount(value: Int) { count = value }
}

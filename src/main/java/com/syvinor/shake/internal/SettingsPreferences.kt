/*
 * Holds mutable report choices: each option setter writes one fixed slot of the eight-slot array,
 * A at 0 through H at 7, and all start false. Attachments keep insertion order.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

/** What the user chose for the report: the options A-H, attachments, a form field and a time. */
internal class SettingsPreferences {
    val options = BooleanArray(8)
    val attachments = mutableListOf<Attachment>()
    var settingsChange: SettingsChange? = null
        private set
    var reportField: ReportField? = null
        private set
    /**
     * Stays zero until setTimestamp is called.
     */
    var timestamp = 0L
        private set

    fun setOptionA(value: Boolean) { options[0] = value }

    fun setOptionB(value: Boolean) { options[1] = value }

    fun setOptionC(value: Boolean) { options[2] = value }

    fun setOptionD(value: Boolean) { options[3] = value }

    fun setOptionE(value: Boolean) { options[4] = value }

    fun setOptionF(value: Boolean) { options[5] = value }

    fun setOptionG(value: Boolean) { options[6] = value }

    fun setOptionH(value: Boolean) { options[7] = value }

    fun setSettingsChange(value: SettingsChange) { settingsChange = value }

    /** Replaces every attachment with this one. */
    fun setAttachment(value: Attachment) {
        attachments.clear()
        attachments += value
    }

    /**
     * Appends even when an equal attachment is already in the list.
     */
    fun addAttachment(value: Attachment) { attachments += value }

    /**
     * Removes only the first equal entry; a value that is not present leaves the list unchanged.
     */
    fun removeAttachment(value: Attachment) { attachments -= value }

    fun setReportField(value: ReportField) { reportField = value }

    fun setTimestamp(value: Long) { timestamp = value }
}

package com.syvinor.shake.internal

/**
 * A report form field and the text entered in it.
 */
internal class ReportField(id: String, private val text: String) : ChatItem(id, 4) {
    fun state() = text
}

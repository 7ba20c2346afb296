package com.syvinor.shake.internal

internal object StringUtils {
    /** Drops control characters other than line breaks and tabs, and trims; null gives "". */
    fun sanitize(text: CharSequence?): String =
        text?.filter { !it.isISOControl() || it == '\n' || it == '\t' }?.trim()?.toString().orEmpty()
}

package com.syvinor.shake.internal

/**
 * One field of the report form and what the user entered in it.
 */
internal class FormSink(val key: String) {
    var text = ""
    var checked = false
}

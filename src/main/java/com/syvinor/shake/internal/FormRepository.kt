package com.syvinor.shake.internal

/**
 * The values entered in the report form, by field key, kept while the form is open.
 */
internal class FormRepository {
    val values = mutableMapOf<String, Any>()
}

package com.syvinor.shake.form

/**
 * The report form the user fills in: the keys of its fields, in order.
 */
class ShakeForm(val fieldKeys: List<String> = listOf("description"))

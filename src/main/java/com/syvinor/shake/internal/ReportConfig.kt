package com.syvinor.shake.internal

internal class ReportConfig(private val uiHidden: Boolean, private val confirmSent: Boolean) {
    fun i(): Boolean = uiHidden

    fun b(): Boolean = confirmSent
}

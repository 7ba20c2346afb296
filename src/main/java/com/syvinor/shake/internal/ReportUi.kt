package com.syvinor.shake.internal

import android.widget.Toast

/** Tells the user on the held activity that a report was sent. */
internal class ReportUi(private val holder: ActivityHolder) {
    fun c() {
        holder.a().get()?.let { Toast.makeText(it, "Report sent", Toast.LENGTH_SHORT).show() }
    }
}

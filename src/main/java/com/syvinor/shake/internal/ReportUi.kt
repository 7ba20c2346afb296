package com.syvinor.shake.internal

import android.widget.Toast

/** Tells the user, on the activity in front, that a report was sent. */
internal class ReportUi(private val holder: InvocationLifecycleObserver) {
    fun showSent() {
        holder.resumedActivity().get()?.let { Toast.makeText(it, "Report sent", Toast.LENGTH_SHORT).show() }
    }
}

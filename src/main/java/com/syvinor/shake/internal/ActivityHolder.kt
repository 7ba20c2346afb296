package com.syvinor.shake.internal

import android.app.Activity
import java.lang.ref.WeakReference

/** Holds the activity a report is taken from, without keeping it alive. */
internal class ActivityHolder {
    private var current = WeakReference<Activity?>(null)

    fun a(): WeakReference<Activity?> = current

    fun set(activity: Activity?) {
        current = WeakReference(activity)
    }
}

package com.syvinor.shake.internal

import android.app.Activity
import java.lang.ref.WeakReference

/** Tracks the activity in front, where the SDK can be invoked and a report is taken from. */
internal class InvocationLifecycleObserver {
    private var resumed = WeakReference<Activity?>(null)

    fun resumedActivity(): WeakReference<Activity?> = resumed

    fun onResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    fun onPaused(activity: Activity) {
        if (resumed.get() === activity) resumed = WeakReference(null)
    }

    fun onDestroyed(activity: Activity) {
        onPaused(activity)
    }
}

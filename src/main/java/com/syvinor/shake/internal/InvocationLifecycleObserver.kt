package com.syvinor.shake.internal

import android.app.Activity
import java.lang.ref.WeakReference

/** Tracks the activity in front, where the SDK can be invoked. */
internal class InvocationLifecycleObserver {
    private var resumed: WeakReference<Activity>? = null

    val currentActivity: Activity? get() = resumed?.get()

    fun onResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    fun onPaused(activity: Activity) {
        if (currentActivity === activity) resumed = null
    }

    fun onDestroyed(activity: Activity) {
        onPaused(activity)
    }
}

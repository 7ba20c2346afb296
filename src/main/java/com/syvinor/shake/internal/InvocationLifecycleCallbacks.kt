/*
 * Forwards activity destroy, pause and resume events to an InvocationLifecycleObserver. Nothing is
 * forwarded until register() adds this object to the Application. The observer runs before the
 * superclass on destroy, but after it on pause and resume.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application

internal class InvocationLifecycleCallbacks(
    private val application: Application,
    private val invocationLifecycleObserver: InvocationLifecycleObserver,
) : ActivityLifecycleAdapter() {
    /**
     * No matching unregister is offered here, so once added the callbacks stay for the
     * Application's lifetime.
     */
    fun register() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityDestroyed(activity: Activity) {
        invocationLifecycleObserver.onDestroyed(activity)
        super.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        invocationLifecycleObserver.onPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        invocationLifecycleObserver.onResumed(activity)
    }
}

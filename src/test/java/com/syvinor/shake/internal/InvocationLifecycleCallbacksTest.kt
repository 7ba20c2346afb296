package com.syvinor.shake.internal

import android.app.Activity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class InvocationLifecycleCallbacksTest {
    @Test
    fun resumePauseAndDestroyReachTheObserver() {
        val observer = InvocationLifecycleObserver()
        InvocationLifecycleCallbacks(RuntimeEnvironment.getApplication(), observer).register()
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), observer.currentActivity)
        first.pause()
        assertNull(observer.currentActivity)

        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // An activity in the back going away leaves the front one
        first.stop().destroy()
        assertSame(second.get(), observer.currentActivity)
        second.pause().stop().destroy()
        assertNull(observer.currentActivity)
    }
}

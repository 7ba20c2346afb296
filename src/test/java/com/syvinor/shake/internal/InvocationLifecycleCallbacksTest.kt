package com.syvinor.shake.internal

import android.app.Activity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

        first.resume()
        val second = Robolectric.buildActivity(Activity::class.java).create().start().resume()
        assertSame(second.get(), observer.currentActivity)
        // Pausing or destroying an activity in the back leaves the front one
        first.pause().stop().destroy()
        assertSame(second.get(), observer.currentActivity)
        second.destroy()
        assertNull(observer.currentActivity)
    }
}

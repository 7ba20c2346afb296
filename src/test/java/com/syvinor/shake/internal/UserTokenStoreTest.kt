package com.syvinor.shake.internal

import org.robolectric.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class UserTokenStoreTest {
    @Test
    fun tokenIsSavedReadAndCleared() {
        val store = UserTokenStore(RuntimeEnvironment.getApplication())
        assertNull(store.get())

        store.set("push-token")
        assertEquals("push-token", UserTokenStore(RuntimeEnvironment.getApplication()).get())

        store.set("   ")
        assertNull(store.get())

        store.set("push-token")
        store.clear()
        assertNull(store.get())
    }
}

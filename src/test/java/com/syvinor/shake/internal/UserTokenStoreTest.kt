package com.syvinor.shake.internal

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserTokenStoreTest {
    @Test
    fun tokenIsSavedReadAndCleared() {
        val store = UserTokenStore(RuntimeEnvironment.getApplication())
        assertNull(store.getToken())

        store.save("push-token")
        assertEquals("push-token", UserTokenStore(RuntimeEnvironment.getApplication()).getToken())

        store.save("   ")
        assertNull(store.getToken())

        store.save("push-token")
        store.clearToken()
        assertNull(store.getToken())
    }
}

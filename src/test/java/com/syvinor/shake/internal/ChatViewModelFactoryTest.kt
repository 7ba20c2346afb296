package com.syvinor.shake.internal

import androidx.lifecycle.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ChatViewModelFactoryTest {
    @Test
    fun buildsOnlyTheChatViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val factory = ChatViewModelFactory(app, DeviceInfoProvider(), SessionRepository(app), null, null, null, null, ChatRepository())
        val provider = ViewModelProvider(ViewModelStore(), factory)
        val viewModel = provider.get(ShakeViewModel::class.java)
        assertSame(viewModel, provider.get(ShakeViewModel::class.java))
        viewModel.setFilter("crash")
        assertEquals("crash", viewModel.filter().value)
        assertThrows(IllegalArgumentException::class.java) { factory.create(OtherModel::class.java) }
    }

    class OtherModel : ViewModel()
}

package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

/**
 * The messages of one ticket as last loaded; an observer gets the current list and every later one.
 */
internal class ScreenshotSource {
    private val messages = MutableStateFlow<List<ChatMessage>?>(null)

    class ScreenshotSourceListener(val onChange: () -> Unit)

    fun publish(list: List<ChatMessage>) {
        messages.value = list
    }

    fun observe(listener: ScreenshotSourceListener): Flow<List<ChatMessage>>? =
        messages.filterNotNull().onEach { listener.onChange() }
}

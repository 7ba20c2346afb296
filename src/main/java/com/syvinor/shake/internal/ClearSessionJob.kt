/*
 * Runs the chat repository call, if present, then clears the chat manager on the main dispatcher.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearSessionJob(private val chatManager: ChatManager) {

    suspend operator fun invoke() {
        chatManager.chatRepository?.execute()
        withContext(Dispatchers.Main) {
            chatManager.clear()
        }
    }
}

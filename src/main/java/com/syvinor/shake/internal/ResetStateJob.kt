/*
 * Runs the chat repository call, if present, then resets the chat manager's state on the main
 * dispatcher.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetStateJob(private val chatManager: ChatManager) {

    suspend operator fun invoke() {
        chatManager.chatRepository?.execute()
        withContext(Dispatchers.Main) {
            chatManager.resetState()
        }
    }

}

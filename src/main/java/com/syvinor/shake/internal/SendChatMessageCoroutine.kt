/*
 * Sends the single ChatSyncRequest it was built with to shakeServices.chatSyncer.sync when run is
 * invoked.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.ChatSyncer.ChatSyncRequest

internal class SendChatMessageCoroutine(
    private val shakeServices: ShakeServices,
    private val request: ChatSyncRequest,
) {
    suspend fun run() {
        shakeServices.chatSyncer.sync(request)
    }
}

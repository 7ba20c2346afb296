/*
 * Collects the user repository's flow, when both exist, into an AttachmentsCollector built with
 * index 1.
 */
package com.syvinor.shake.internal

internal class LoadCurrentUserJob(private val manager: AttachmentsManager) {

    suspend operator fun invoke() {
        val userRepository = manager.userRepository ?: return
        val flow = userRepository.call()
        flow?.collect(AttachmentsCollector(manager, 1))
    }

}

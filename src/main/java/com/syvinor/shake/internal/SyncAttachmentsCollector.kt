/*
 * Collects the log source's flow, when both exist, into an AttachmentsCollector built with index
 * 0.
 */
package com.syvinor.shake.internal

internal class SyncAttachmentsCollector(private val manager: AttachmentsManager) {

    suspend operator fun invoke() {
        val logSource = manager.logSource ?: return
        val flow = logSource.execute()

        flow?.collect(AttachmentsCollector(manager, 0))
    }

}

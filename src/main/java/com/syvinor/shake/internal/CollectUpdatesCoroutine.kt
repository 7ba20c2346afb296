/*
 * Maps the update source's stream through UpdateMapper and feeds it to an UpdateCollector bound to
 * the same repository.
 */
package com.syvinor.shake.internal

import collectors.UpdateCollector

internal class CollectUpdatesCoroutine(
    private val updateRepository: UpdateRepository,
) {
    suspend fun run() {
        val flow = UpdateMapper(updateRepository.updateSource.updates())
        flow.collect(UpdateCollector(updateRepository, 6))
    }
}

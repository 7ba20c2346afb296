/*
 * Collects the config store's log source flow into an UpdateCollector given index 3, and stops
 * early when either is null.
 */
package com.syvinor.shake.internal

import collectors.UpdateCollector

internal class ObserveConfigJob(private val manager: ConfigStore) {

    suspend operator fun invoke() {
        val logSource = manager.logSource ?: return
        val flow = logSource.execute()
        flow?.collect(UpdateCollector(manager, 3))
    }

}

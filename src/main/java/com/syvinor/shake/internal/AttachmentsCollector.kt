/*
 * Routes each flow value to the attachments manager. Index 0 treats the value as the report list;
 * any other index treats it as the current user, possibly null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentsCollector(private val manager: AttachmentsManager, private val index: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> manager.onReportsChanged(value as List<ShakeReport>)
            else -> manager.onUserChanged(value as User?)
        }
    }
}

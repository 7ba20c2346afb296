package com.syvinor.shake.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ReportObservables {
    // A new collector gets the latest change at once.
    private val flow = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(true) }

    fun changes(): Flow<Boolean> = flow

    fun publish() {
        flow.tryEmit(true)
    }
}

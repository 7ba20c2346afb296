package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class UseCase<P, R> {
    // Background work of one use case; a failure is logged and does not stop the others.
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> Logger.logError("Use case failed.", e) }
    )

    fun scope(): CoroutineScope = scope

    // Use cases that build a flow override createUserReportedFlow; execute hands them the params.
    @Suppress("UNCHECKED_CAST")
    open fun execute(params: P? = null): R = createUserReportedFlow((params ?: Unit) as P)

    open fun createUserReportedFlow(params: P): R = throw UnsupportedOperationException()
}

package com.syvinor.shake.internal

abstract class SuspendCallHelper<P, R> {
    // Subclasses override one of the two; each reaches the other.
    open suspend fun execute(param: P? = null): R = invoke(param)

    open suspend operator fun invoke(params: P? = null): R = execute(params)

    companion object {
        suspend fun call(helper: SuspendCallHelper<Unit, *>) {
            helper()
        }
    }
}

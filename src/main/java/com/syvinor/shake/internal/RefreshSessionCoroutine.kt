/*
 * Passes shakeServices.configStore to SuspendCallHelper.call from a suspending run method.
 */
package com.syvinor.shake.internal

internal class RefreshSessionCoroutine(
    private val shakeServices: ShakeServices,
) {
    suspend fun run() {
        SuspendCallHelper.call(shakeServices.configStore)
    }
}

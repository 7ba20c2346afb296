/*
 * Passes shakeServices.unregisterUserAction to SuspendCallHelper.call from a suspending run
 * method.
 */
package com.syvinor.shake.internal

internal class LoadThemeCoroutine(
    private val shakeServices: ShakeServices,
) {
    suspend fun run() {
        SuspendCallHelper.call(shakeServices.unregisterUserAction)
    }
}

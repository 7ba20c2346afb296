/*
 * Disconnects through the API; the parameter is not read.
 */
package com.syvinor.shake.internal

internal class DisconnectChatUseCase(private val api: ShakeApi) : SuspendCallHelper<Unit, Unit>() {

    override suspend fun execute(param: Unit?) {
        api.disconnect()
    }
}

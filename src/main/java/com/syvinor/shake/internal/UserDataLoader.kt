/*
 * Launches a coroutine on the use case's scope and has the repository load user data inside it.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class UserDataLoader(private val appRepository: AppRepository, private val shakeServices: ShakeServices) : UseCase<Unit, Unit>() {

    override fun execute(input: Unit?) {
        scope.launch {
            appRepository.loadUserData(scope = this)
        }
    }

}

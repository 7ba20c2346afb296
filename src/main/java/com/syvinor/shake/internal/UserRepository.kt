/*
 * Holds the current user in a StateFlow that starts null. getUser reads it, and call exposes it as
 * a flow. deleteUser does nothing when there is no user, and clears the user only after the DELETE
 * call returns.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class UserRepository(private val api: ShakeApi) {
    val user = MutableStateFlow<User?>(null)

    fun getUser(): User? = user.value

    fun call(): Flow<User?> = user

    suspend fun deleteUser() {
        val userId = getUser()?.userId ?: return
        api.call("DELETE", "/users/$userId")
        user.value = null
    }
}

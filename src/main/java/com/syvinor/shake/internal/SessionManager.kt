/*
 * Defines a session's data, a validity flag, and a manager that owns them together with the
 * repository and listeners. The validator sets the flag from the user repository, and the
 * manager's publish methods call every listener in the order added.
 */
package com.syvinor.shake.internal

import android.content.Context

class Session(
    var metadata: Map<String, String> = emptyMap(),
    var appState: String? = null,
    var networkInfo: String? = null
)

class SessionState {
    var valid = false

    fun isValid() = valid
}

// A session is valid while a user with an id is signed in.
internal class SessionValidator(private val userRepository: UserRepository, private val sessionState: SessionState) {
    fun call() {
        // A null user, a null id or an empty id all make the session invalid.
        sessionState.valid = !userRepository.getUser()?.userId.isNullOrEmpty()
    }
}

internal class SessionManager(context: Context, userRepository: UserRepository) {
    interface Listener {
        fun onRefreshStarted()

        fun onSessionUpdated(session: Session)
    }

    val sessionState = SessionState()
    val validator = SessionValidator(userRepository, sessionState)
    val sessionRepository = SessionRepository(context)
    val currentSession = Session()
    val listeners = mutableListOf<Listener>()

    fun publishRefreshStarted() = listeners.forEach { it.onRefreshStarted() }

    /**
     * Each listener gets the same mutable currentSession object.
     */
    fun publishCurrentSessionUpdated() = listeners.forEach { it.onSessionUpdated(currentSession) }
}

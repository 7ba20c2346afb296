/*
 * Refreshes the current session's metadata, app state and network info after validation, and
 * announces the start and the completion on the main dispatcher.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshSessionJob(
    private val sessionManager: SessionManager,
    private val attemptingReInit: Boolean,
    private val captureAppState: Boolean,
    private val captureNetworkInfo: Boolean
) {

    suspend operator fun invoke() {
        sessionManager.validator.call()
        // If the session state is not valid after validation, the job ends with no refresh and no
        // published events.
        if (!sessionManager.sessionState.isValid()) {
            return
        }
        withContext(Dispatchers.Main) {
            sessionManager.publishRefreshStarted()
        }

        val newSession = sessionManager.sessionRepository.refresh(
            attemptingReInit,
            captureAppState,
            captureNetworkInfo
        )

        // Copy the refreshed values onto the current session
        val currentSession = sessionManager.currentSession
        // Only these three fields are replaced. The session object stays the same instance, so
        // anything holding currentSession sees the new values.
        currentSession.metadata = newSession.metadata
        currentSession.appState = newSession.appState
        currentSession.networkInfo = newSession.networkInfo

        withContext(Dispatchers.Main) {
            sessionManager.publishCurrentSessionUpdated()
        }
    }
}

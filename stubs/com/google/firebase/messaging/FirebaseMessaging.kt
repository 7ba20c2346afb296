// Stands in for Firebase Cloud Messaging: its auto-init flag and intent handling.
package com.google.firebase.messaging

import android.content.Intent

class FirebaseMessaging private constructor() {
    private var autoInitEnabled = true

    fun isAutoInitEnabled() = autoInitEnabled

    fun setAutoInitEnabled(enabled: Boolean) {
        autoInitEnabled = enabled
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The messaging service; a null intent cannot be handled. */
class EnhancedIntentService {
    val handled = ArrayList<Intent>()

    fun handleIntent(intent: Intent?) {
        handled += intent!!
    }
}

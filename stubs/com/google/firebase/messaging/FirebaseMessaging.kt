// Stands in for Firebase Cloud Messaging: its auto-init flag and intent handling.
package com.google.firebase.messaging

import android.content.Intent

class FirebaseMessaging private constructor() {
    @JvmField
    val e = AutoInit()

    fun i(enabled: Boolean) {
        e.enabled = enabled
    }

    class AutoInit {
        var enabled = true
        fun b() = enabled
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The messaging service; a null intent cannot be handled. */
class h_2 {
    val handled = ArrayList<Intent>()

    fun handleIntent(intent: Intent?) {
        handled += intent!!
    }
}

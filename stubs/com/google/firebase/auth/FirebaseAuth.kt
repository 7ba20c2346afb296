// Stands in for Firebase Auth: one instance per app, holding its signed-in user.
package com.google.firebase.auth

import appcore.CoreApp
import authimpl.UserImpl
import authuser.TokenResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth {
    var currentUser: Any? = null

    /** The user's ID token. */
    fun getAccessToken(user: Any?, forceRefresh: Boolean): Task<Any?> = Tasks.forResult(TokenResult((user as UserImpl).token))

    companion object {
        private val instances = HashMap<CoreApp, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: CoreApp) = synchronized(instances) { instances.getOrPut(app) { FirebaseAuth() } }
    }
}

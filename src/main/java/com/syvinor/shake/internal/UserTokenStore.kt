package com.syvinor.shake.internal

import android.content.Context

internal class UserTokenStore(private val context: Context) : FetchTimestampStorage<String> {
    override fun save(value: String) {
        SharedPrefsUtils.save(context, USER_TOKEN, value)
    }

    override fun clearToken() {
        SharedPrefsUtils.remove(context, USER_TOKEN)
    }

    /**
     * A blank or whitespace-only stored token reads back as null, the same as a missing one.
     */
    override fun getToken(): String? = SharedPrefsUtils.read(context, USER_TOKEN)
        ?.takeIf { it.isNotBlank() }

    companion object {
        private const val USER_TOKEN = "user_token"
    }
}

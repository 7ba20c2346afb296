/*
 * Keeps one string in shared preferences through SharedPrefsUtils, under the key "user_token"
 * unless another is given. get treats a blank saved value as absent, so "  " reads back as null.
 */
package com.syvinor.shake.internal

import android.content.Context

/**
 * A different key gives an independent value stored the same way.
 */
internal class UserTokenStore(private val context: Context, private val key: String = USER_TOKEN) : FetchTimestampStorage {
    override fun set(value: String) {
        SharedPrefsUtils.save(context, key, value)
    }

    override fun clear() {
        SharedPrefsUtils.remove(context, key)
    }

    override fun get(): String? = SharedPrefsUtils.read(context, key)
        ?.takeIf { it.isNotBlank() }

    companion object {
        private const val USER_TOKEN = "user_token"
    }
}

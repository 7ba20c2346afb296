/*
 * Saves, reads and removes strings in one private preferences file. Writes use apply, so they
 * reach disk asynchronously, and a read right after sees the in-memory value.
 */
package com.syvinor.shake.internal

import android.content.Context

internal object SharedPrefsUtils {
    private const val PREFS_NAME = "shake_sdk_prefs"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun read(context: Context, key: String): String? = prefs(context).getString(key, null)

    fun remove(context: Context, key: String) {
        prefs(context).edit().remove(key).apply()
    }
}

// Stand-in for the billing library's helpers: the response code from a result intent, and logging.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log

object zzc {
    class Result(val a: Int)

    fun zzh(intent: Intent?, tag: String): Result {
        if (intent == null) {
            zzn(tag, "Got null intent!")
            return Result(6)
        }
        return Result(intent.getIntExtra("RESPONSE_CODE", 6))
    }

    fun zzn(tag: String, message: String) {
        Log.w(tag, message)
    }
}

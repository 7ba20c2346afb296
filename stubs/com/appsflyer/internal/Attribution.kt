// Stands in for the attribution SDK's internals: each call holds what it is given.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFa1zSDK {
    var intent: Intent? = null

    companion object {
        @JvmStatic
        fun b(sdk: AFa1zSDK?, context: Context?, intent: Intent?) {
            sdk!!.intent = intent
        }
    }
}

class AFc1dSDK {
    val errors = ArrayList<Pair<Throwable?, String?>>()

    companion object {
        @JvmStatic
        fun a(sdk: AFc1dSDK?, error: Throwable?, message: String?) {
            sdk!!.errors += error to message
        }
    }
}

class AFi1iSDK

class AFj1zSDK {
    val tasks = ArrayList<AFi1iSDK?>()

    companion object {
        /** Takes the task, then runs the follow-up. */
        @JvmStatic
        fun c(sdk: AFj1zSDK?, task: AFi1iSDK?, then: Runnable?) {
            sdk!!.tasks += task
            then?.run()
        }
    }
}

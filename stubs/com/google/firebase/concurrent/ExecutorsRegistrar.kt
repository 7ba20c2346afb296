// Stands in for Firebase's ExecutorsRegistrar: shared background, lite and blocking executors, each made on first use.
package com.google.firebase.concurrent

import java.util.concurrent.Executors

object ExecutorsRegistrar {
    @JvmField val BG_EXECUTOR = Lazy { Executors.newScheduledThreadPool(4, it) }
    @JvmField val LITE_EXECUTOR = Lazy { Executors.newScheduledThreadPool(2, it) }
    @JvmField val BLOCKING_EXECUTOR = Lazy { Executors.newScheduledThreadPool(16, it) }

    class Lazy(make: (java.util.concurrent.ThreadFactory) -> Any) {
        private val value by lazy { make { r -> Thread(r).apply { isDaemon = true } } }
        fun get(): Any = value
    }
}

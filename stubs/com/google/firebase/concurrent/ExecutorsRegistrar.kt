// Stands in for Firebase's ExecutorsRegistrar: shared background (a), lite (b) and blocking (c) executors, each made on first use.
package com.google.firebase.concurrent

import java.util.concurrent.Executors

object ExecutorsRegistrar {
    @JvmField val a = Lazy { Executors.newScheduledThreadPool(4, it) }
    @JvmField val b = Lazy { Executors.newScheduledThreadPool(2, it) }
    @JvmField val c = Lazy { Executors.newScheduledThreadPool(16, it) }

    class Lazy(make: (java.util.concurrent.ThreadFactory) -> Any) {
        private val value by lazy { make { r -> Thread(r).apply { isDaemon = true } } }
        fun get(): Any = value
    }
}

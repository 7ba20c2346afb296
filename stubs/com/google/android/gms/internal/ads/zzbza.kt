// Stand-in for the ads SDK's executors; zzf runs each task at once.
package com.google.android.gms.internal.ads

import java.util.concurrent.Executor

object zzbza {
    val zzf = Executor { it.run() }
}

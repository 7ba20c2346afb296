// Stand-in for the ads SDK's flags; zzlx (ignore the overlay token) is off.
package com.google.android.gms.internal.ads

object zzbby {
    val zzlx = zzbdq(false)
}

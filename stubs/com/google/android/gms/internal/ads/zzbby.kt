// Stand-in for the ads SDK's flag keys.
package com.google.android.gms.internal.ads

object zzbby {
    const val zzlx = "gads:lmd_overlay:ignore_token"
}

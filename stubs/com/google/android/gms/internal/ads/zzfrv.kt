// Stand-in for the ads SDK's overlay response listener.
package com.google.android.gms.internal.ads

interface zzfrv {
    fun zza(response: zzfru)
}

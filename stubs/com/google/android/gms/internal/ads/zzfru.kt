// Stand-in for the ads SDK's overlay response: zza the code, zzb the token.
package com.google.android.gms.internal.ads

class zzfru(private val code: Int, private val token: String?) {
    fun zza(): Int = code
    fun zzb(): String? = token
}

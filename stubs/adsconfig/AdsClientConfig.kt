// Stand-in for the ads SDK's client config: zzb reads a flag's current value.
package adsconfig

import com.google.android.gms.internal.ads.zzbdq

class AdsClientConfig {
    class Flags {
        fun zzb(flag: zzbdq<*>): Any? = flag.zze()
    }

    val flags = Flags()

    companion object {
        val instance = AdsClientConfig()
    }
}

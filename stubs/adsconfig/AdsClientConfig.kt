// Stand-in for the ads SDK's client config: flags are false unless set.
package adsconfig

class AdsClientConfig {
    class Flags {
        val values = HashMap<String, Any>()

        fun zzb(key: String): Any = values[key] ?: false
    }

    val flags = Flags()

    companion object {
        val instance = AdsClientConfig()
    }
}

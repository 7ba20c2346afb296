package com.syvinor.shake.internal

import android.content.Context
import android.net.*
import org.robolectric.*
import java.io.File
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun activeNetwork(type: Int?) {
        val info = type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        }
        shadowOf(cm).setActiveNetworkInfo(info)
    }

    @Test
    fun connectionTypeFollowsTheActiveNetwork() {
        activeNetwork(ConnectivityManager.TYPE_WIFI)
        assertEquals(1, NetworkUtils.getNetworkTypeCode(context))
        assertTrue(NetworkUtils.isConnected(context))

        activeNetwork(ConnectivityManager.TYPE_MOBILE)
        assertEquals(2, NetworkUtils.getConnectionType(context))

        activeNetwork(ConnectivityManager.TYPE_ETHERNET)
        assertEquals(0, NetworkUtils.getConnectionType(context))
        assertFalse(NetworkUtils.isConnected(context))

        activeNetwork(null)
        assertEquals(0, NetworkUtils.getConnectionType(context))
        assertFalse(NetworkUtils.isConnected(null))
    }

    @Test
    fun headersJoinEachValueList() {
        val mapped = NetworkUtils.mapHeaders(mapOf("Accept" to listOf("a", "b"), "X-Empty" to emptyList()))
        assertEquals(mapOf("Accept" to "a,b", "X-Empty" to ""), mapped)
    }

    @Test
    fun filePartCarriesNameTypeAndContent() {
        val file = File.createTempFile("shot", ".png").apply { writeText("png") }
        val part = NetworkUtils.createFilePart(file)
        assertEquals("form-data; name=\"file\"; filename=\"${file.name}\"", part.headers!!["Content-Disposition"])
        assertEquals("image/png", part.body.contentType().toString())
        assertEquals("png", Buffer().also { part.body.writeTo(it) }.readUtf8())

        val unknown = File.createTempFile("data", ".zzz")
        assertEquals("application/octet-stream", NetworkUtils.createFilePart(unknown).body.contentType().toString())
    }

    @Test
    fun receiverListensForConnectivityChanges() {
        NetworkUtils.registerNetworkReceiver(context)
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        assertTrue(receivers.any { it.broadcastReceiver is NetworkChangeReceiver && it.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) })
    }
}

/*
 * Network helpers for connection state, header flattening, multipart file parts and change
 * broadcasts. Both getConnectionType and isConnected read the active network's type. They count
 * only Wi-Fi and mobile as a connection.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal object NetworkUtils {

    fun getConnectionType(context: Context): Int {
        var result = 0 // Returns connection type. 0: none; 1: wifi; 2: mobile data
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        // No active network keeps 0; other types such as ethernet also leave 0, since only Wi-Fi
        // and mobile are matched.
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                result = 1
            } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                result = 2
            }
        }
        return result
    }

    @JvmStatic
    fun mapHeaders(headers: Map<String, List<String>>): Map<String, String> {
        val mapped = HashMap<String, String>()

        for (name in headers.keys) {
            // Each header's values are joined with commas and no spaces, e.g. ["a","b"] gives
            // "a,b"; a null or empty list gives "".
            mapped[name] = joinValues(headers[name])
        }

        return mapped
    }

    private fun joinValues(values: List<String>?): String {
        if (values == null || values.isEmpty()) {
            return ""
        }

        val sb = StringBuilder()
        for (value in values) {
            sb.append(value).append(',')
        }

        // Drops the comma added after the last value; the list is non-empty here, so one is always
        // there.
        sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    fun createFilePart(file: File): MultipartBody.Part {
        // An unknown type falls back to application/octet-stream; toMediaTypeOrNull gives null for
        // a malformed string, leaving the body without a content type.
        val mediaType = FileUtils.getMimeType(file) ?: "application/octet-stream"
        val requestBody = file.asRequestBody(mediaType.toMediaTypeOrNull())
        // The form field is always named "file" and carries the file's own name.
        return MultipartBody.Part.createFormData("file", file.name, requestBody)
    }

    @JvmStatic
    fun getNetworkTypeCode(context: Context): Int {
        // The codes 0, 1 and 2 pass through unchanged.
        return when (getConnectionType(context)) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 3
        }
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        // A null context reports no connection.
        if (context == null) return false

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo? = connectivityManager.activeNetworkInfo
        return info != null && (info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_MOBILE)
    }

    @JvmStatic
    fun registerNetworkReceiver(context: Context) {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Each call registers a new receiver instance that is not kept, so it cannot be
        // unregistered from here.
        context.registerReceiver(NetworkChangeReceiver(), intentFilter)
    }
}

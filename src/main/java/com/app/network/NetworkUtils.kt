/*
 * Wraps suspend API calls so that thrown exceptions come back as ApiResult.Error values. Also
 * reports whether the active network uses a Wi-Fi, cellular or (on API 23+) Ethernet transport,
 * using the context from MainApplication.contextProvider.
 */
package com.app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import com.gartania.fhhdjej.vbnfnr.babnek.ApiResult
import com.peldeno.djekke.bbeef.MainApplication

/**
 * Any Exception thrown inside call is returned as ApiResult.Error instead of being rethrown; a
 * Throwable that is not an Exception still propagates.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> {
    return try {
        call.invoke()
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
}

fun isInternetAvailable(): Boolean {
    val connectivityManager =
        MainApplication.contextProvider.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false

    // On API 23+ this checks the transports in the active network's capabilities. Older releases
    // fall back to the deprecated NetworkInfo type, which has no Ethernet case here.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // 现代版本 (API 23+)
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } else {
        // 旧版本 (< API 23)
        @Suppress("DEPRECATION")
        val activeNetwork: NetworkInfo = connectivityManager.activeNetworkInfo ?: return false
        @Suppress("DEPRECATION")
        return activeNetwork.type == ConnectivityManager.TYPE_WIFI ||
               activeNetwork.type == ConnectivityManager.TYPE_MOBILE
    }
}

// Stand-in for the vendor core SDK's CoreManager (com.androidx.core, not AndroidX), for running under
// Robolectric/JVM. No ad is ever shown; the config comes from the app's own server.
//
// requestAllConfig: GET AgreementApi.baseUrl + "core/config", answered with JSON of this shape
// (every field optional; absent = ads off / 0 / null):
//   { "allIsShow": false, "tagApp": false, "marker": false,
//     "openScreenSwitch": 0, "appLuckSource": 0, "useMediation": 0,
//     "entries": [ { "positionId": "luck_splash", "luckId": "123" } ],
//     "keyBehaviors": { "bid": "30", "sumPrice": "0", "kppricenew": "50-3", "qppricenew": "50-2",
//                       "cppricenew": "50-1", "type": "0", "frequency": "3" },
//     "keyTtArou": { same fields as keyBehaviors } }
// reqCoreReport: POST AgreementApi.baseUrl + "core/report", JSON body: the map, or {"type": code}.
package com.androidx.core

import android.os.Handler
import android.os.Looper
import com.androidx.core.entry.CoreEntry
import com.androidx.core.entry.CorePriceEntry
import com.androidx.core.listener.NetCallBack
import com.androidx.core.manager.CoreBuilder
import com.google.gson.Gson
import com.pdjje.apdiie.AgreementApi
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

private class CoreConfig {
    var allIsShow = false
    var tagApp = false
    var marker = false
    var openScreenSwitch = 0
    var appLuckSource = 0
    var useMediation = 0
    var entries: List<CoreEntry>? = null
    var keyBehaviors: CorePriceEntry? = null
    var keyTtArou: CorePriceEntry? = null
}

object CoreManager {
    const val LUCK_SPLASH = "luck_splash"

    private val client = OkHttpClient()
    private val gson = Gson()
    @Volatile
    private var config = CoreConfig()
    private var builder: CoreBuilder? = null

    @JvmStatic
    fun init(builder: CoreBuilder) {
        this.builder = builder
    }

    /** Fetches the config off the main thread, keeps it, then calls back on the main thread (also on failure). */
    @JvmStatic
    fun requestAllConfig(callBack: NetCallBack) {
        val request = Request.Builder().url(AgreementApi.baseUrl + "core/config").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = done()

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        if (it.isSuccessful) gson.fromJson(it.body!!.string(), CoreConfig::class.java)?.let { c -> config = c }
                    } catch (e: Exception) {
                    }
                }
                done()
            }

            private fun done() {
                Handler(Looper.getMainLooper()).post { callBack.finish() }
            }
        })
    }

    @JvmStatic
    fun getCoreAllIsShow(): Boolean = config.allIsShow

    @JvmStatic
    fun isCoreTagApp(): Boolean = config.tagApp

    @JvmStatic
    fun isCoreMarker(): Boolean = config.marker

    @JvmStatic
    fun getCoreOpenScreenSwitch(): Int = config.openScreenSwitch

    @JvmStatic
    fun getCoreAppLuckSource(): Int = config.appLuckSource

    @JvmStatic
    fun getUseMediation(): Int = config.useMediation

    @JvmStatic
    fun getCoreKeyBehaviors(): CorePriceEntry? = config.keyBehaviors

    @JvmStatic
    fun getCoreKeyTtArou(): CorePriceEntry? = config.keyTtArou

    @JvmStatic
    fun findCoreEntryByPositionId(positionId: String): CoreEntry? =
        config.entries?.firstOrNull { it.positionId == positionId }

    /** Position ids are used as they are given: nothing is decoded. */
    @JvmStatic
    fun decode(data: String): String = data

    @JvmStatic
    fun reqCoreReport(entry: Map<String, Any?>) = post(gson.toJson(entry))

    @JvmStatic
    fun reqCoreReport(type: String) = post(gson.toJson(mapOf("type" to type)))

    @JvmStatic
    fun reportCoreAgreementClick() = reqCoreReport("agreement_click")

    @JvmStatic
    fun deviceCoreActive() {
    }

    @JvmStatic
    fun reqCoreCount() {
    }

    private fun post(json: String) {
        val request = Request.Builder().url(AgreementApi.baseUrl + "core/report")
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}

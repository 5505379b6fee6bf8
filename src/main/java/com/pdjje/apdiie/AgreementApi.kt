/*
 * Builds one Retrofit instance per object against the shared baseUrl. Its OkHttp client has a
 * HeaderInterceptor carrying appSource and this object's apiVersion, and bodies are converted with
 * Gson. create and createService each make a new proxy from that instance, and getService
 * delegates to createService. getAgreementList wraps an API proxy so fetch can read the agreement
 * list as raw text and parse it into any type the caller names.
 */
package com.pdjje.apdiie

import app.network.AgreementService
import app.network.HeaderInterceptor
import com.gartania.fhhdjej.battery.AgreementProtocol
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * 应用服务端的接口（协议列表、配置、反馈）：OkHttp 客户端经 HeaderInterceptor 加上公共请求头，Gson 解析，
 * 地址都从 [baseUrl] 拼出。
 */
class AgreementApi(private val apiVersion: Int) {

    interface API {
        @GET(AGREEMENTS)
        suspend fun getAgreements(): AgreementResponse<List<AgreementProtocol?>?>

        @GET(AGREEMENTS)
        suspend fun agreementList(): ResponseBody
    }

    /** 协议列表，按调用方给的类型解析 */
    class AgreementList(val api: API) {
        /**
         * Because T is reified, the anonymous TypeToken keeps its type arguments, so
         * fetch<List<AgreementProtocol>>() yields typed elements rather than raw maps.
         */
        suspend inline fun <reified T> fetch(): T =
            Gson().fromJson(api.agreementList().string(), object : TypeToken<T>() {}.type)
    }

    /**
     * baseUrl is read once, at construction, so changing it later affects only objects created
     * afterwards.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(mapOf("appSource" to "yjqlgj", "apiVersion" to apiVersion)))
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun create(): API = retrofit.create(API::class.java)

    fun createService(): AgreementService = retrofit.create(AgreementService::class.java)

    fun getService(): AgreementService = createService()

    fun getAgreementList() = AgreementList(create())

    companion object {
        /** 应用服务端地址：应用里唯一的服务端设置，运行和测试时指向本机 */
        @JvmStatic
        var baseUrl = "http://127.0.0.1:8080/"

        const val AGREEMENTS = "api/agreement/list"
    }
}

/*
 * A Retrofit interface whose two suspend calls POST a request body to paths relative to the
 * client's base URL. Each returns the server's AgreementResponse wrapper, and fetchConfig's
 * payload may be null.
 */
package app.network

import com.data.remote.battery.ConfigRequest
import com.data.remote.battery.ConfigResult
import com.gartania.fhhdjej.battery.FeedbackRequest
import com.pdjje.apdiie.AgreementResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** 应用服务端的反馈与配置接口 */
interface AgreementService {
    @POST("api/feedback")
    suspend fun postFeedback(@Body request: FeedbackRequest): AgreementResponse<String>

    @POST("api/config")
    suspend fun fetchConfig(@Body request: ConfigRequest): AgreementResponse<ConfigResult?>
}

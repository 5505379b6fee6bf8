/*
 * Posts user feedback to the server and turns the reply into an ApiResult: feedback runs
 * requestFeedback inside safeApiCall, and requestFeedback builds a service, sends the request and
 * maps the response code.
 */
package com.solvora.nvnne.redle.asjjjkd

import app.network.AgreementService
import com.app.network.safeApiCall
import com.gartania.fhhdjej.battery.FeedbackRequest
import com.gartania.fhhdjej.battery.babnek.ApiResult
import com.pdjje.apdiie.AgreementApi
import java.io.IOException

/**
 * 用户反馈 远程数据源
 */
class FeedbackRemoteDataSource {
    suspend fun feedback(bean: FeedbackRequest): ApiResult<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    private suspend fun requestFeedback(bean: FeedbackRequest): ApiResult<String> {
        val service: AgreementService = AgreementApi(1).createService()

        val response = service.postFeedback(bean)
        // Only code 200 gives Success with the response data; any other code gives an Error whose
        // IOException message ends with the server's message.
        if (response.code == 200) {
            return ApiResult.Success(response.data)
        } else {
            return ApiResult.Error(IOException("Failed to get feedback" + response.message))
        }
    }
}

/*
 * Hands each feedback request straight to the remote data source and returns its ApiResult
 * unchanged, with no mapping of its own.
 */
package com.solvora.nvnne.redle

import com.gartania.fhhdjej.battery.FeedbackRequest
import com.gartania.fhhdjej.battery.babnek.ApiResult
import com.solvora.nvnne.redle.asjjjkd.FeedbackRemoteDataSource

class FeedbackRepository(
    private val feedbackRemoteDataSource: FeedbackRemoteDataSource,
) {
    suspend fun feedback(request: FeedbackRequest): ApiResult<String> {
        return feedbackRemoteDataSource.feedback(request)
    }
}

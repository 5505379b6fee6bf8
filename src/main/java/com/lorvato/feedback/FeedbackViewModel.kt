/*
 * Sends a feedback request to the repository inside launchRequest and returns that Job, so the
 * caller can track or cancel it. The returned text goes into an observable LiveData.
 */
package com.lorvato.feedback

import androidx.lifecycle.MutableLiveData
import com.gartania.fhhdjej.battery.FeedbackRequest
import com.gartania.fhhdjej.battery.babnek.ApiResult
import com.lorvato.feedback.bbannjek.BaseViewModel
import com.solvora.nvnne.redle.FeedbackRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val repository: FeedbackRepository) : BaseViewModel() {

    val feedback: MutableLiveData<String> = MutableLiveData()

    // Sends the request off the main thread; only a successful result is posted.
    fun submitFeedback(bean: FeedbackRequest): Job = launchRequest {
        // withContext covers only the repository call, so the IO work leaves the calling context
        // and the result comes back to the launching context, where the LiveData is set.
        when (val result = withContext(Dispatchers.IO) { repository.feedback(bean) }) {
            is ApiResult.Success -> {
                feedback.value = result.data
            }
        }
    }
}

/*
 * launchRequest starts a coroutine in viewModelScope and returns its Job, so a caller can cancel
 * or join that one request.
 */
package com.lorvato.feedback.bbannjek

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** ViewModel 基类：请求在 viewModelScope 里运行，页面销毁时随之取消 */
open class BaseViewModel : ViewModel() {
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}

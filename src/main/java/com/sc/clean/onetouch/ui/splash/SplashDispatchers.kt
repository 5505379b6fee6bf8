package com.sc.clean.onetouch.ui.splash

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** 启动页拉取协议列表用的调度器：网络请求在 IO 线程 */
fun Dispatchers.ㅀㄽㄿㅀㄿㄽㄿ(): CoroutineContext = IO

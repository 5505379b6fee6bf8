package com.gartania.fhhdjej.battery.babnek

/** 请求结果：成功带数据，失败带异常（不用 sealed：调用方的 when 只处理 Success） */
abstract class ApiResult<out T : Any> {
    data class Success<out T : Any>(val data: T) : ApiResult<T>()

    data class Error(val exception: Exception) : ApiResult<Nothing>()

    companion object {
        // 别名 com.gartania.fhhdjej.vbnfnr.babnek.ApiResult 取不到嵌套类，经它写 ApiResult.Error(e) 时用这个
        fun Error(exception: Exception): ApiResult<Nothing> = ErrorResult(exception)
    }
}

private typealias ErrorResult = ApiResult.Error

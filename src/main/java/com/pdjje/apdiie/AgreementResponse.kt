package com.pdjje.apdiie

/** 服务端统一的应答：code 为 200 时 data 有效 */
class AgreementResponse<T>(val code: Int, val data: T, val message: String?)

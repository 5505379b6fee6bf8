package com.data.remote.battery

/** 配置请求：按 configKey 取本应用本渠道的配置 */
class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}

/** 配置应答：status 为 1 时 configValue 有效 */
class ConfigResult(val configValue: String?, val status: Int)

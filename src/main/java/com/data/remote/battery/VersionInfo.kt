package com.data.remote.battery

/** 版本配置（configValue 里的 JSON） */
class VersionInfo(
    val versionId: String?,
    val versionBody: String?,
    val downloadUrl: String?,
    val mustUpdate: String?
)

/*
 * Looks up the manifest meta-data on every call, with no caching. A missing bundle and a missing
 * key both fall back to "official".
 */
package app.common.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道号：清单里 meta-data "CHANNEL" 的值，未配置时为 "official"。应用各处的渠道读取都指向这里。
 */
object ChannelUtil {
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: "official"
}

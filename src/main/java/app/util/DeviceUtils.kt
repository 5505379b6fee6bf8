package app.util

import android.content.Context
import app.common.util.ChannelUtil

object DeviceUtils {
    /** 渠道号（调用方拿它比较渠道名），交给应用唯一的渠道读取 */
    fun getBrand(context: Context): String = ChannelUtil.getChannel(context)
}

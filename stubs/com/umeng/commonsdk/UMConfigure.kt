// Stand-in for UMeng's UMConfigure, for running under Robolectric/JVM: nothing is set up or sent.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun preInit(context: Context, appKey: String?, channel: String?) {
    }

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
    }

    @JvmStatic
    fun setProcessEvent(enable: Boolean) {
    }
}

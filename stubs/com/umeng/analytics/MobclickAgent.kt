// Stand-in for UMeng analytics' MobclickAgent, for running under Robolectric/JVM: events are logged, nothing is sent.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    enum class PageMode { AUTO }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.d("MobclickAgent", "event $eventId")
    }

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
    }
}

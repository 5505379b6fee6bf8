// Stand-in for the vendor ad SDK's ad loader (LuckBuilder) and its set-up (LuckManager), for running
// under Robolectric/JVM. Ads are plain: none is ever loaded or shown, start() finishes at once.
package com.androidx.support.utils

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.androidx.core.entry.CoreEntry
import com.androidx.support.callback.LuckResultListener

class LuckBuilder private constructor(private val listener: LuckResultListener?) {

    /** Calls the listener's onFinish at once (onSuccess never: no ad is shown). */
    fun start() {
        listener?.onFinish()
    }

    class Builder(activity: Activity, entry: CoreEntry?) {
        private var listener: LuckResultListener? = null

        fun addContainer(container: FrameLayout) = this

        fun addPreload(preload: Boolean) = this

        fun addLuckResultListener(listener: LuckResultListener) = apply { this.listener = listener }

        fun builder() = LuckBuilder(listener)
    }
}

object LuckManager {
    @JvmStatic
    fun getInstance() = this

    fun initLuckSDK(context: Context) {
    }

    fun preLoad(activity: Activity) {
    }
}

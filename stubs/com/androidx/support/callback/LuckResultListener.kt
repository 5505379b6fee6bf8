// Stand-in for the vendor ad SDK's result listener, for running under Robolectric/JVM.
// No ad is ever shown, so only onFinish is ever called.
package com.androidx.support.callback

abstract class LuckResultListener {
    open fun onSuccess() {
    }

    open fun onFinish() {
    }
}

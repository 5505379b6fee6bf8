/*
 * Wraps a nullable lambda as a LuckResultListener; onFinish invokes it when non-null.
 */
package app.core.ext

import com.androidx.support.callback.LuckResultListener

class FinishRunnerB(private val callback: (() -> Unit)?) : LuckResultListener() {
    override fun onFinish() {
        callback?.invoke()
    }
}

/*
 * Wraps the shared click helper so that callers can pass an OnClickCallback object instead of a
 * lambda.
 */
package app.ui.ext

import android.view.View
import app.core.ext.click

object ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    fun setOnClick(view: View, cb: OnClickCallback) = click(view) { cb.onClick() }
}

/*
 * Wraps an OnSingleClickListener in the click extension's lambda, calling onSingleClick each time
 * that lambda runs.
 */
package core.common.util

import android.view.View
import app.core.ext.click

object ClickUtil {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun setOnSingleClick(view: View, l: OnSingleClickListener) = click(view) { l.onSingleClick() }
}

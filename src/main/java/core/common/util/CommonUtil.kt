package core.common.util

import android.app.Activity
import android.view.View
import app.common.util.StatusBarUtil
import app.core.ext.click

object ClickUtil {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun setOnSingleClick(view: View, l: OnSingleClickListener) = click(view) { l.onSingleClick() }
}

object StatusBarHelper {
    fun applyTopInset(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
}

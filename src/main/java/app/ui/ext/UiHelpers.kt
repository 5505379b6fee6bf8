package app.ui.ext

import android.app.Activity
import android.view.View
import app.common.util.StatusBarUtil
import app.core.ext.click

object ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    fun setOnClick(view: View, cb: OnClickCallback) = click(view) { cb.onClick() }
}

object StatusBarHelper {
    fun fitTitleBar(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
}

package app.util

import android.app.Activity
import android.view.View
import app.common.util.StatusBarUtil
import app.core.ext.click

object ClickHelper {
    fun setOnClickAction(view: View, block: () -> Unit) = click(view, block)
}

object StatusBarHelper {
    fun setNormalStatusBar(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
}

object TitleBarHelper {
    fun initTitleBar(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
    fun setStatusBarMode(activity: Activity, dark: Boolean) = StatusBarUtil.setDarkFont(activity, dark)
}

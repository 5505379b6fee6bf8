package app.common.util

import android.app.Activity
import android.view.View

object StatusBarHelper {
    fun adjustTop(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
    fun setTopBarPadding(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
    fun setLightStatusBar(activity: Activity, dark: Boolean) = StatusBarUtil.setDarkFont(activity, dark)
}

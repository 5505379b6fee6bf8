package app.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** The app's one status-bar helper: the others hand on to it. */
object StatusBarUtil {
    /** Dark status-bar text over the page, and the top bar moved down below the status bar. */
    fun fitStatusBarPadding(activity: Activity, view: View) {
        setDarkFont(activity, true)
        view.setPadding(view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(activity),
            view.paddingRight, view.paddingBottom)
    }

    fun setDarkFont(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}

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

/** Status bar of the screens whose title bar is rl_waste. */
object WasteAnimHelper {
    fun attach(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
    fun setAnimating(activity: Activity, dark: Boolean) = StatusBarUtil.setDarkFont(activity, dark)
}

object WasteAnimator {
    interface AntiVirusManager {
        fun onEnd()
    }

    fun play(activity: Activity, view: View) = StatusBarUtil.fitStatusBarPadding(activity, view)
    fun setEnabled(activity: Activity, dark: Boolean) = StatusBarUtil.setDarkFont(activity, dark)

    /** A click on the title bar calls onEnd. */
    fun start(view: View, l: AntiVirusManager) = click(view) { l.onEnd() }
}

object WasteLayoutHelper {
    fun bind(view: View, block: () -> Unit) = click(view, block)
}

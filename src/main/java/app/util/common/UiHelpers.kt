/*
 * Forwards ad calls to the core extension functions, and turns an OnRowClick listener into a click
 * lambda for a row view.
 */
package app.util.common

import android.app.Activity
import android.view.View
import app.core.ext.click
import app.core.ext.loadBanner
import app.core.ext.showInterstitial

object AdManager {
    fun loadBanner(activity: Activity, container: View) = activity.loadBanner(container)
    /**
     * The preload argument is not forwarded; only the activity reaches the core showInterstitial.
     */
    fun showInterstitial(activity: Activity, preload: Boolean) = showInterstitial(activity)
}

object RowBinder {
    interface OnRowClick {
        fun onRowClick()
    }

    fun bind(view: View, l: OnRowClick) = click(view) { l.onRowClick() }
}

/*
 * Binds clicks by forwarding either a lambda or one of two single-method callback interfaces to
 * the core click helper. It also gives Float a dp-to-pixel conversion that uses the application
 * context, so no Context has to be passed in.
 */
package app.util.ext

import android.view.View
import app.core.ext.click
import app.util.DimensionConverter
import com.peldeno.djekke.bbeef.MainApplication

object ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    fun bind(view: View, block: () -> Unit) = click(view, block)
    /**
     * The interface is adapted to a lambda here, so the core click helper sees the same shape as
     * bind.
     */
    fun bindClick(view: View, cb: OnClickCallback) = click(view) { cb.onClick() }
}

object ClickUtils {
    interface OnEventClickListener {
        fun onEventClick()
    }

    fun setOnEventClick(view: View, l: OnEventClickListener) = click(view) { l.onEventClick() }
}

/** dp to whole pixels at the app's density. */
val Float.dpToPx: Int
    get() = DimensionConverter.dpToPx(MainApplication.CONTEXT, this)

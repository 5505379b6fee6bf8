/*
 * Shows a short toast through the application context. showToast is another name for show, and
 * @JvmStatic lets Java call show statically.
 */
package app.util

import android.widget.Toast
import com.peldeno.djekke.bbeef.MainApplication

object ToastHelper {
    @JvmStatic
    fun show(msg: String) {
        Toast.makeText(MainApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(msg: String) = show(msg)
}

/*
 * Gives callers a one-call way to attach a lambda click handler, forwarding to the shared click
 * helper.
 */
package app.util

import android.view.View
import app.core.ext.click

object ClickHelper {
    fun setOnClickAction(view: View, block: () -> Unit) = click(view, block)
}

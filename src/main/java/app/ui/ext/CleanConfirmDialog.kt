/*
 * Lays out dialog_clean_confirm at 80% width, with no enter or exit animation. Both buttons are
 * bound through click(), so ClickHandler decides which taps get through.
 */
package app.ui.ext

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.core.ext.click
import com.lorvono.app.base.DialogBase
import com.sc.clean.onetouch.R

/** Asks before the deep clean; agreeing runs the listener and closes the dialog. */
class CleanConfirmDialog(context: Context, @Suppress("UNUSED_PARAMETER") type: Int) : DialogBase(context) {

    interface OnAgreeListener {
        fun onAgree()
    }

    /**
     * Null until setOnAgreeListener is called. Calling it again replaces the earlier listener.
     */
    private var onAgreeListener: OnAgreeListener? = null

    fun setOnAgreeListener(l: OnAgreeListener) {
        onAgreeListener = l
    }

    override val contentViewId: Int
        get() = R.layout.dialog_clean_confirm

    override fun init() {
        // The listener runs before dismiss. With no listener set, agreeing only closes the dialog.
        click(findViewById<TextView>(R.id.tv_sure)) {
            onAgreeListener?.onAgree()
            dismiss()
        }
        click(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale() = 0.8f
}

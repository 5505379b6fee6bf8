/*
 * Shows the account-deletion prompt from dialog_unregist_account at 80% width, with no animations.
 * Confirming calls the registered listener, if there is one, then dismisses. Cancel only
 * dismisses.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.lorvono.app.base.DialogBase
import com.sc.clean.onetouch.R

/**
 * 注销账号：type 0 为第一步提示，type 1 为再次确认
 */
class UnRegistAccountDialog(activity: Activity, private val type: Int) : DialogBase(activity) {
    private var onConfirm: OnConfirm? = null

    interface OnConfirm {
        fun onConfirm()
    }

    fun setOnConfirmListener(l: OnConfirm) {
        onConfirm = l
    }

    override fun init() {
        // Any type other than 1 keeps the layout's own title and content text.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).setText(R.string.mine_unregist_title2)
            findViewById<TextView>(R.id.tv_content).setText(R.string.mine_unregist_content2)
        }
        // This uses a plain click listener, unlike CleanConfirmDialog's click(), so every tap
        // reaches the listener.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            onConfirm?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    override val contentViewId: Int
        get() = R.layout.dialog_unregist_account
}

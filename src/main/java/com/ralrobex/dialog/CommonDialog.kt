/*
 * A dialog with a title, a message and confirm and cancel buttons, built on DialogBase. The
 * constructor takes the four texts, and init places them in the layout's views. It also makes the
 * two buttons pass taps on to onClickListen. No enter or exit animation is given, and the width
 * scale is 0.8.
 */
package com.ralrobex.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.core.ext.click
import com.lorvono.app.base.DialogBase
import com.sc.clean.onetouch.R

class CommonDialog(
    private val mContext: Context,
    var title:String="",
    var content:String="",
    var confirmText:String="",
    var cancelText:String="",
) :
    DialogBase(mContext) {

    interface OnClickListen{
        fun onCancel()
        fun onSure()
    }

    var onClickListen: OnClickListen? = null

    /**
     * Does the same as setting onClickListen directly, and replaces any listener set before.
     */
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    /**
     * 初始化
     */
    override fun init() {
        click(findViewById<TextView>(R.id.tv_sure)) {
            // The listener is looked up on each tap, so one set after init still gets the taps;
            // while it is null, taps do nothing.
            onClickListen?.onSure()
        }

        click(findViewById<TextView>(R.id.tv_cancel)) {
            onClickListen?.onCancel()
        }


        // Texts are read only when init runs, so changing title, content, confirmText or cancelText
        // afterwards does not update the views already shown.
        findViewById<TextView>(R.id.tv_title).setText(title)
        findViewById<TextView>(R.id.tv_content).setText(content)
        findViewById<TextView>(R.id.tv_sure).setText(confirmText)
        findViewById<TextView>(R.id.tv_cancel).setText(cancelText)
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8F
    }

    override val contentViewId: Int
        get() = R.layout.common_dialog_layout

    override fun setExitAnim(): AnimatorSet? {
        return null
    }
}

/*
 * Shows a delete confirmation dialog whose message gives the number of selected files. The sure
 * button runs the registered OnClickListen callback and then closes the dialog, while cancel only
 * closes it. size is read only inside init, when the message text is filled.
 */
package com.ralrobex.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.core.ext.click
import com.lorvono.app.base.DialogBase
import com.sc.clean.onetouch.R

class DeleteConfirmDialog(private val mContext: Context, var size: Int = 0) :
    DialogBase(mContext) {

    interface OnClickListen {
        fun onClick()
    }

    var onClickListen: OnClickListen? = null

    override val contentViewId: Int
        get() = R.layout.yh_dialog_delete_file

    override fun init() {
        // The callback runs before dismiss, and is skipped without error if no listener was set.
        click(findViewById<TextView>(R.id.tv_sure)) {
            onClickListen?.onClick()
            dismiss()
        }
        click(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = "您勾选了${size}个文件，是否确认删除？"
    }

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}

/*
 * A permission prompt whose body text is picked by type: 1 selects the camera message, 2 storage
 * and 3 location. Any other value, including the default 0, leaves the layout's own text. The sure
 * button calls the listener set through setOnClickAgree and then dismisses; cancel only dismisses.
 * type is read only inside init, so assigning it later does not change the text already shown.
 */
package com.ralrobex.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.core.ext.click
import com.lorvono.app.base.DialogBase
import com.sc.clean.onetouch.R

class PermissionDialog(private val mContext: Context, var type: Int = 0) :
    DialogBase(mContext) {
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).click {
            // With a null listener, the ?. skips the call. The callback runs before dismiss(),
            // while the dialog is still showing.
            onClickListen?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
        // The when has no else branch, so an unmatched type leaves tv_content untouched.
        when (type) {
            1 -> findViewById<TextView>(R.id.tv_content)
                .setText("需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能")
            2 -> findViewById<TextView>(R.id.tv_content)
                .setText("需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限")
            3 -> findViewById<TextView>(R.id.tv_content)
                .setText("需要获取位置权限")
        }
    }

    //*******************************************接口*******************************************//

    var onClickListen: OnClickListen? = null
    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override val contentViewId: Int
        get() = R.layout.js_dialog_permission

    interface OnClickListen {
        fun onClick()
    }
}

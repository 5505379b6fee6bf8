/*
 * A confirmation dialog for revoking consent, with sure and cancel buttons that both dismiss it.
 * The sure button first calls the OnClickListen registered through setSureListen or its alias.
 * init builds the body text with SpanText from fixed sentences, inserting the app_name string
 * three times. Both animation hooks return null, and setWidthScale hands 0.8f to DialogBase.
 */
package com.ralrobex.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.app.network.SpanText
import com.lorvono.app.base.DialogBase
import com.sc.clean.onetouch.R

class DeleteUserDialog(context: Context) : DialogBase(context) {
    var onClickListen: OnClickListen? = null

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // When no listener is set, the ?. skips the call and the tap only dismisses. The
            // listener runs before dismiss().
            onClickListen?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // The app name comes from resources each time init runs, so the text uses the app_name of
        // the current configuration.
        SpanText.wrap(findViewById<TextView>(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(
                context.getString(R.string.app_name)
            )
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(
                context.getString(R.string.app_name)
            )
            .append("的服务。确定撤销?")
            .build()

    }

    //*******************************************接口*******************************************//

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
    @JvmName("setOnClickListenFun") fun setOnClickListen(onClickListen: OnClickListen) = setSureListen(onClickListen)

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override val contentViewId: Int
        get() = R.layout.dialog_delete_user

    interface OnClickListen {
        fun onClick()
    }
}

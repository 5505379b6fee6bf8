/*
 * A dialog fragment whose two links open the user agreement and the privacy policy through
 * WebPage. Its agree and disagree buttons each dismiss it, then call the matching Listener method.
 * show creates it, sets the listener and shows it through the activity's support fragment manager.
 * The overrides set its layout and display: isCancelable false, 0.85 of the screen width, centred,
 * no title, and 0 for x, y and both animation ids.
 */
package com.sc.clean.onetouch.ui.splash

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.web.common.page.WebPage
import com.fenrilin.uuiikkdke.babnne.BaseDialogFragment
import com.sc.clean.onetouch.R

/**
 * 首次启动的隐私协议弹窗：可打开用户协议、隐私政策，只能点同意或不同意关闭。
 */
class PrivacyDialog : BaseDialogFragment() {

    interface Listener {
        fun onAgree()
        fun onDisagree()
    }

    /**
     * The listener is set only by show and is not kept in arguments, so a dialog the fragment
     * manager recreates has none, and its buttons only dismiss.
     */
    private var listener: Listener? = null

    override fun getLayoutId() = R.layout.dialog_privacy

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_user_agreement).setOnClickListener {
            WebPage.openAgreement(requireActivity(), "user_agreement", "用户协议")
        }
        view.findViewById<View>(R.id.tv_privacy_agreement).setOnClickListener {
            WebPage.openAgreement(requireActivity(), "privacy_agreement", "隐私政策")
        }
        view.findViewById<View>(R.id.tv_agree).setOnClickListener {
            dismiss()
            listener?.onAgree()
        }
        view.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            listener?.onDisagree()
        }
    }

    // 基类把它当作宽度占屏宽的比例
    override fun getScreenWidthScale() = 0.85f

    override fun isCancelable() = false

    override fun dimAmountIsZero() = false

    override fun getX() = 0

    override fun getY() = 0

    override fun getAnimIn() = 0

    override fun getAnimOut() = 0

    override fun getGravity() = Gravity.CENTER

    override fun hasTitle() = false

    override fun dismissDialog() = dismiss()

    companion object {
        fun show(activity: FragmentActivity, listener: Listener) =
            PrivacyDialog().also { it.listener = listener }.show(activity.supportFragmentManager)
    }
}

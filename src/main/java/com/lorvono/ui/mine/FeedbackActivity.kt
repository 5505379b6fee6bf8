/*
 * Feedback screen where the user picks a category, enters text and an 11-digit mobile number, and
 * submits them. Tapping a radio button sets feedbackType, and submitFeedback reads it when it
 * builds a FeedbackRequest for FeedbackViewModel. The view model's feedback stream then delivers a
 * message, which is shown as a toast before the activity finishes. A contact dialog is created
 * once in mDialog and reused, and offers a fixed number to copy.
 */
package com.lorvono.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartania.fhhdjej.battery.FeedbackRequest
import com.lorvato.feedback.FeedbackViewModel
import com.lorvono.app.base.BaseActivity
import com.sc.clean.onetouch.R
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.common.util.AppInfo
import app.common.util.DeviceInfo
import app.util.PrefsStore
import app.common.util.StatusBarUtil
import app.common.util.StringUtil
import app.util.ToastHelper

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    /**
     * Category code sent with the request. It starts at 1, the same value the rb_jy button sets,
     * and only onFeedbackTypeChanged changes it.
     */
    var feedbackType = 1
    /**
     * Created on the first showContact and kept for reuse. dismissDialog assumes it is non-null,
     * which holds because the button that calls it only exists once the dialog has been shown.
     */
    private var mDialog: Dialog? = null

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen is set up.
        PrefsStore.put("isFirst",true)
        PrefsStore.put("isFirst2",true)
        StatusBarUtil.fitStatusBarPadding(this, findViewById<ConstraintLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }

        //监听输入框最大输入的字符
        val editIdea = findViewById<EditText>(R.id.et_idea)
        editIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // This reads the field again instead of using p0. The toast fires on every change
                // while the length is 200 or more, including deletions that leave it there, and
                // nothing here stops further input.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastHelper.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(p0: Editable) {
            }

        })

        val editPhone = findViewById<EditText>(R.id.et_phone)
        editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable) {
            }

        })

        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId -> onFeedbackTypeChanged(group, checkedId) }
        // This replaces the back listener set above, so a back tap runs closeActivity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { closeActivity(it) }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { submitFeedback(it) }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { onContactClick(it) }
    }
    var isNight = false
    override fun initData() {
    }

    override fun startObserve() {
        // Each emitted message is shown and then closes the screen, so any submission result ends
        // the activity.
        viewModel.feedback.observe(this) {
            finishWithMessage(it)
        }
    }

    override fun initVM(): FeedbackViewModel = getViewModel()

    private fun closeActivity(view: View) {
        finish()
    }

    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.DialogTheme2)
        }
        // The content view and listeners are applied again on every show, so the reused dialog
        // gets fresh views each time.
        mDialog!!.setContentView(R.layout.dialog_kf)
        mDialog!!.findViewById<View>(R.id.iv_fock).setOnClickListener { dismissDialog(it) }
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener { copyContact(it) }
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    private fun onFeedbackTypeChanged(group: RadioGroup, checkId: Int) {
        // Each branch greys the other three buttons, darkens the chosen one and stores its code:
        // rb_jy gives 1, rb_ts gives 3, rb_gz gives 99 and rb_qt gives 2. Any other id changes
        // nothing.
        when (checkId) {
            R.id.rb_jy -> {
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
                feedbackType = 1
            }
            R.id.rb_ts -> {
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
                feedbackType = 3
            }
            R.id.rb_gz -> {
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_333333))
                feedbackType = 99
            }
            R.id.rb_qt -> {
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_333333))
                feedbackType = 2
            }
        }
    }

    private fun submitFeedback(view: View) {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        // The untrimmed phone must be exactly 11 characters and match isMobileNO. For example,
        // 13912345678 passes, while 12912345678 fails on its second digit.
        if (phone.length != 11 || !isMobileNO(phone)){
            ToastHelper.show("请输入正确的手机号码");
            return
        }
        // The content, trimmed of spaces and control characters (everything up to U+0020), must be
        // non-empty. The phone checks here repeat ones that have already passed above.
        if (StringUtil.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) || StringUtil.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }) || findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
            ToastHelper.show("反馈内容或者联系人不能为空")
            return
        }
        val request = FeedbackRequest()
        // The same fixed source tag is sent with every request.
        request.appSource = "yjqlgj"
        request.appVersion = AppInfo.versionName()
        request.deviceId = DeviceInfo.deviceId()
        request.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        request.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        request.feedbackType = feedbackType
        // The reply arrives through viewModel.feedback, which startObserve watches.
        viewModel.submitFeedback(request)
    }

    fun isMobileNO(mobiles: String?): Boolean {
        try {
            // The pattern is compiled again on each call.
            val p =
                Pattern.compile("^1[3-9]\\d{9}$")
            //第1位为数字1，第2位为3到9中的一个，后面是9位0～9的数字
            val m = p.matcher(mobiles)
            return m.matches()
        } catch (e: Exception) {
        }
        // Reached only when matching throws, for example when Pattern.matcher is given null.
        return false
    }

    private fun copyContact(view: View) {
        val clipboardManager: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Puts a fixed number on the clipboard as plain text under the label "Label", then
        // confirms with a toast that uses the application context.
        val clipData = ClipData.newPlainText("Label", "100200300")
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun dismissDialog(view: View) {
        mDialog!!.dismiss()
    }

    private fun onContactClick(view: View) {
        showContact()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Shows the message as a toast and then closes the screen.
     */
    private fun finishWithMessage(it: String) {
        ToastHelper.show(it)
        finish()
    }
}

/*
 * Builds the app's settings tab. initView shows ads, the version label and a toggle tied to
 * UserManager's isRecommendEnabled, and binds each row layout through RowBinder to an action: a
 * web agreement page, an activity or a dialog. The update row fetches a remote config on a
 * main-thread coroutine and shows either an UpdateDialog or a toast. Unregistering runs through
 * two chained UnRegistAccountDialogs, and revoking through DeleteUserDialog. Both end by posting
 * exitAppTask to exitHandler. The isFirst2 preference links initView to onResume so that the
 * fl_g_a banner is shown once per view setup.
 */
package com.lorvono.ui.mine

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.androidx.utilcode.CoreAppActivityUtil
import com.data.remote.battery.ConfigRequest
import com.data.remote.battery.VersionInfo
import com.sc.clean.onetouch.R
import com.google.gson.Gson
import com.lorvono.app.base.BaseFragment
import com.ralrobex.dialog.DeleteUserDialog
import com.pdjje.apdiie.AgreementApi
import com.umeng.analytics.MobclickAgent
import app.account.data.local.SessionStore
import app.core.ext.UserManager
import app.core.ext.click
import app.core.ext.showBanner
import app.ui.dialog.UnRegistAccountDialog
import app.ui.UpdateDialog
import app.util.common.AdManager
import app.common.util.AppInfo
import app.common.util.ChannelUtil
import app.common.util.DeviceInfo
import app.util.PrefsStore
import app.util.common.RowBinder
import app.util.ToastHelper
import app.util.VersionUtil
import app.web.common.page.WebPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * des: app内的我的tab
 */
class MineFragment : BaseFragment() {
    /**
     * Holds the last UpdateDialog shown by the version check. It is replaced each time a newer
     * version is found.
     */
    private var versionDialog: UpdateDialog ?= null
    /**
     * First unregister dialog, built with 0 on the first tap and reused after that. Its confirm
     * opens unRegistAccountDialogTwo.
     */
    private var unRegistAccountDialog: UnRegistAccountDialog ?= null
    /**
     * Second unregister dialog, built with 1 by showUnregisterConfirm and reused after that. Its
     * confirm schedules the exit.
     */
    private var unRegistAccountDialogTwo: UnRegistAccountDialog ?= null
    private var versionCheckJob: Job?= null
    private var manufacturer: String?= null
    private var deleteUserDialog: DeleteUserDialog ?= null
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Only the delayed exitAppTask is posted here, from both the revoke flow and the unregister
     * flow.
     */
    private var exitHandler = Handler(Looper.getMainLooper())


    /**
     * Runs on exitHandler three seconds after an unregister or revoke confirm. It first drops any
     * other pending post, so if both confirms were tapped the exit runs once. Then it clears the
     * login flag in both UserManager and SessionStore and pops every activity.
     */
    private val exitAppTask = java.lang.Runnable {
        exitHandler.removeCallbacksAndMessages(null)
        UserManager.getInstance().isRecommendEnabled = false
        SessionStore.setLoggedIn(false)
        CoreAppActivityUtil.getInstance().popAllActivity()
    }

    override fun setLayoutResId() = R.layout.yh_home_mine

    /**
     * Cancelling the latest version check stops its coroutine from reaching requireActivity or
     * showing a dialog once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        versionCheckJob?.cancel()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // initView sets isFirst2 to true. The first onResume after that resets it to false and
        // shows the banner, and later resumes skip this branch until initView runs again.
        if (PrefsStore.getBoolean("isFirst2")) {
            PrefsStore.putBoolean("isFirst2", false)
            requireActivity().showBanner(requireView().findViewById<FrameLayout>(R.id.fl_g_a))
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
    }


    override fun initView() {
        // Arms the one-time banner that onResume shows.
        PrefsStore.putBoolean("isFirst2", true)
        manufacturer = DeviceInfo.getManufacturer()
        AdManager.loadBanner(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_pro_top))
        AdManager.showInterstitial(requireActivity(), false)
        // Prefixes the version name, so a name of 1.2.0 is shown as "V 1.2.0".
        requireView().findViewById<TextView>(R.id.tv_version).text = "V ${AppInfo.getVersionName()}"
        // Starts the toggle from the stored flag, so the click handler below can invert it and
        // write it back.
        requireView().findViewById<ImageButton>(R.id.iv_check).isSelected = UserManager.getInstance().isRecommendEnabled

        // The selected state mirrors UserManager's isRecommendEnabled. A tap flips the button and writes the
        // new state back, so the two stay equal.
        requireView().findViewById<ImageButton>(R.id.iv_check).click {
            val flag = requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
            requireView().findViewById<ImageButton>(R.id.iv_check).isSelected = !flag
            UserManager.getInstance().isRecommendEnabled = requireView().findViewById<ImageButton>(R.id.iv_check).isSelected
        }

        // Each row is wired through RowBinder.bind with an OnRowClick. All rows except rl_sdk and
        // rl_detailed first log a MobclickAgent event.
        requireView().findViewById<RelativeLayout>(R.id.rl_update1).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    MobclickAgent.onEvent(requireActivity(), "jcgx")
                    // The request names the config key version_message_info and carries the app
                    // source and this build's channel, so the server can answer per channel.
                    val bean = ConfigRequest().apply {
                        appSource = "yjqlgj"
                        channelName = ChannelUtil.getChannel(requireActivity())
                        configKey = "version_message_info"
                    }
                    // Each tap starts a new job on the main dispatcher, so the dialog and toasts
                    // below run on the UI thread. versionCheckJob keeps only the latest job.
                    versionCheckJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // A network or server failure here throws and lands in the catch at
                            // the end, which shows the same toast as "no update".
                            val response = AgreementApi(1).getService().fetchConfig(bean)
                            val resultData = response.data
                            // All three conditions must hold before parsing: code 200, a non-null
                            // data object and a non-empty configValue. Otherwise the up-to-date
                            // toast is shown.
                            if (response.code == 200 && resultData != null && !resultData.configValue.isNullOrEmpty()) {
                                // configValue is itself a JSON string that Gson maps onto
                                // VersionInfo. Malformed JSON throws and is caught below.
                                val versionInfo = Gson().fromJson(resultData.configValue, VersionInfo::class.java)
                                // Only status 1 goes on to a version comparison. Any other status
                                // gives the up-to-date toast without looking at the parsed info.
                                if (resultData.status==1){
                                    // If versionId is null, the let block is skipped and neither a
                                    // dialog nor a toast appears.
                                    versionInfo?.versionId?.let { latestVersion ->
                                        val currentVersion = AppInfo.getVersionName()
                                        if (VersionUtil.isNewerVersion(currentVersion, latestVersion)) {
                                            // The !! operators throw NullPointerException if
                                            // versionBody, downloadUrl or mustUpdate is null. The
                                            // catch then turns that into the up-to-date toast
                                            // instead of a dialog.
                                            versionDialog = UpdateDialog(requireActivity(), versionInfo.versionId!!, versionInfo.versionBody!!, versionInfo.downloadUrl!!, versionInfo.mustUpdate!!)
                                            versionDialog?.show()
                                        } else {
                                            ToastHelper.show("您已是最新版本")
                                        }
                                    }
                                }else{
                                    ToastHelper.show("您已是最新版本")
                                }
                            }else{
                                ToastHelper.show("您已是最新版本")
                            }
                        } catch (_: Exception) {
                            ToastHelper.show("您已是最新版本")
                        }
                    }
                }
            })
        }


        requireView().findViewById<RelativeLayout>(R.id.rl_invite1).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    MobclickAgent.onEvent(requireActivity(), "yhxy")
                    // Opens the agreement page by its key user_agreement with the given title. The
                    // privacy, SDK-list and personal-info-list rows below use the same call with
                    // their own key and title.
                    WebPage.openAgreement(requireActivity(), "user_agreement", "用户协议")
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_gywm).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    MobclickAgent.onEvent(requireActivity(), "gywm")
                    startActivity(Intent(requireActivity(), AboutActivity::class.java))
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_yjfk).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    MobclickAgent.onEvent(requireActivity(), "yjfk")
                    startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_ys).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    MobclickAgent.onEvent(requireActivity(), "ysxy")
                    WebPage.openAgreement(requireActivity(), "privacy_agreement", "隐私协议")
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    MobclickAgent.onEvent(requireActivity(), "zhzx")
                    // The dialog is created once and kept, but its confirm listener is set again
                    // on every tap, replacing the previous one.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = UnRegistAccountDialog(requireActivity(),0)
                    }
                    unRegistAccountDialog?.setOnConfirmListener(object : UnRegistAccountDialog.OnConfirm{
                        override fun onConfirm() {
                            // Confirming the first dialog does not unregister by itself. It only
                            // opens the second confirmation.
                            showUnregisterConfirm()
                        }
                    })
                    unRegistAccountDialog?.show()
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_sdk).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    WebPage.openAgreement(requireActivity(), "sdk_list_agreement", "第三方SDK列表")
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_detailed).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    WebPage.openAgreement(requireActivity(), "detailed_list_agreement", "收集个人信息明示清单")
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_delete_user).let { view ->
            RowBinder.bind(view, object : RowBinder.OnRowClick {
                override fun onRowClick() {
                    MobclickAgent.onEvent(requireActivity(), "cxxy")
                    // Built once and reused, like the unregister dialogs, and its listener is
                    // replaced on each tap.
                    if (deleteUserDialog == null) {
                        deleteUserDialog = DeleteUserDialog(requireActivity())
                    }
                    deleteUserDialog?.setOnClickListen(object : DeleteUserDialog.OnClickListen{
                        override fun onClick() {
                            Toast.makeText(requireActivity(),"已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            // 3000 ms matches the "3s" promised in the toast. The exit itself
                            // happens in exitAppTask.
                            exitHandler.postDelayed(exitAppTask,3000)
                        }
                    })
                    deleteUserDialog?.show()
                }
            })
        }
    }

    /**
     * Second step of unregistering, reached only from the first dialog's confirm. Only its confirm
     * schedules exitAppTask.
     */
    fun showUnregisterConfirm(){
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = UnRegistAccountDialog(requireActivity(),1)
        }
        unRegistAccountDialogTwo?.setOnConfirmListener(object : UnRegistAccountDialog.OnConfirm{
            override fun onConfirm() {
                // The toast shows at once, while the app closes only when exitAppTask runs 3000 ms
                // later.
                Toast.makeText(requireActivity(),"已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // This uses the same delayed exit as revoking the agreement. exitAppTask clears
                // exitHandler first, so only one exit runs even if both flows queued one.
                exitHandler.postDelayed(exitAppTask,3000)
            }
        })
        unRegistAccountDialogTwo?.show()
    }
}

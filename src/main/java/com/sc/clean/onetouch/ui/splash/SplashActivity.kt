/*
 * Runs the launch screen: agreement links are stored first, and once the privacy agreement is
 * accepted, loadSplash starts the config request, a 5-second fallback to home and the splash
 * animation. Whether a splash ad is shown depends on the ad switch delivered to the config
 * callback. isAdSwitchLoaded and isSplashWaitingForSwitch let loadSplash and goToNext make that
 * decision in whichever order they run. The one mGoMainTask runnable posted on handler is the only
 * timer this class sets, and each path removes or reposts it. openHome then opens the guide or the
 * main screen and finishes this activity.
 */
package com.sc.clean.onetouch.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.common.util.ChannelUtil
import app.util.PrefsStore
import app.privacy.data.store.AgreementState
import com.androidx.core.CoreManager
import com.androidx.core.listener.NetCallBack
import com.androidx.support.callback.LuckResultListener
import com.androidx.support.utils.LuckBuilder
import com.androidx.support.utils.LuckManager
import com.androidx.utilcode.CoreMmkvUtils
import com.peldeno.djekke.bbeef.MainApplication
import com.fenrilin.uuiikkdke.MainActivity
import com.lorvono.app.base.BaseActivity2
import com.fenrilin.uuiikkdke.guide.GuideActivity
import com.pdjje.apdiie.AgreementApi
import com.sc.clean.onetouch.R
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity2() {

    // 开屏广告是否展示成功
    private var isShowSplash: Boolean = false
    // 是否获取到了广告开关结果
    private var isAdSwitchLoaded: Boolean? = false
    // 获取到广告开关结果后是否需要加载开屏广告
    private var isSplashWaitingForSwitch: Boolean? = false
    /**
     * Holds every mGoMainTask post, and onDestroy clears it, so a pending jump never fires after
     * the activity is gone.
     */
    private val handler = Handler()
    private val mHandler = Handler(Looper.getMainLooper())
    // 自动跳转主页面任务
    private val mGoMainTask = Runnable {
        // The same instance serves both the 5-second fallback and the 2-second posts, which is why
        // removeCallbacks on it cancels an earlier post before a new one is made.
        openHome()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Runs on every launch, before the agreement check, whether or not the user has agreed
        // yet.
        getAgreementList()

        if (AgreementState.isAgreed()) {
            // 已同意隐私协议，直接加载启动页
            loadSplash()
        } else {
            // 弹出隐私协议弹窗
            PrivacyDialog.show(this, object : PrivacyDialog.Listener {
                override fun onAgree() {
                    AgreementState.setAgreed(true)
                    // The click is reported only when the stored agreementDialogIsClick flag is
                    // true, but agreement itself is saved either way.
                    if (CoreMmkvUtils.getBoolean("agreementDialogIsClick"))
                        CoreManager.reportCoreAgreementClick()

                    (MainApplication.getContextProvider() as MainApplication).initSdk()
                    // initSdk comes before loadSplash, so the config request and the ad calls that
                    // loadSplash starts run after SDK setup.
                    loadSplash()
                }

                override fun onDisagree() {
                    // Declining closes the launch screen without opening home.
                    finish()
                }
            })
        }
    }

    override fun initData() {

    }


    private fun getAgreementList() {
        // 百度渠道使用固定的协议地址
        if (ChannelUtil.getChannel(this) == "baidu") {
            // These four keys are the same ones the server path fills, so readers find the same
            // keys whichever channel path ran.
            PrefsStore.put(
                "privacy_agreement",
                "https://h5.app.example/protocol-config/cleaner/privacy.html"
            )
            PrefsStore.put(
                "user_agreement",
                "https://h5.app.example/protocol-config/cleaner/user.html"
            )
            PrefsStore.put(
                "sdk_list_agreement",
                "https://h5.app.example/protocol-config/cleaner/sdk_list.html"
            )
            PrefsStore.put(
                "detailed_list_agreement",
                "https://h5.app.example/protocol-config/cleaner/detailed_list.html"
            )
            // Returning here skips the network request, so on this channel the fixed links are
            // never overwritten.
            return
        }

        // 其他渠道从服务端获取协议地址
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception is swallowed, and nothing is cleared first, so a failed request leaves
            // the previously stored links in place.
            try {
                val api = AgreementApi(1).create()

                val response = api.getAgreements()

                // A non-200 code, or a 200 with null data, stores nothing.
                if (response.code == 200 && response.data != null) {
                    for (item in response.data!!) {
                        // Types 1, 2, 7 and 8 map to the four keys, while null items and other
                        // types are skipped. If a type repeats, the later item's URL wins.
                        if (item?.protocolType == 1) {
                            PrefsStore.put("privacy_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 2) {
                            PrefsStore.put("user_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 7) {
                            PrefsStore.put("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 8) {
                            PrefsStore.put("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 移除所有Callback和Message
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back presses return true and are consumed, so the user cannot leave the splash by going
        // back. Other keys get the default handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called either directly from initView or from the privacy dialog's agree callback.
     */
    fun loadSplash() {
        // 获取配置信息
        requestConfig()

        setReportAndBj()

        // This is the fallback: if neither the switch nor an ad outcome arrives, home opens 5
        // seconds after this post.
        handler.postDelayed(mGoMainTask, 5000)

        iv_ani.visibility = View.VISIBLE
        iv_ani.playAnimation()
        CoreManager.deviceCoreActive()

        // When the config callback has already run, goToNext has seen isSplashWaitingForSwitch false and done
        // nothing, so the ad decision is made here.
        if (isAdSwitchLoaded!!) {
            // 启动页已经获取到广告开关，直接加载广告
            isSplashWaitingForSwitch = false
            // 判读开关和渠道
            if (CoreManager.getCoreAllIsShow() && CoreManager.isCoreTagApp()) {
                // 加载全局配置广告
                loadSplashAd()
            } else {
                // 渠道不对或者是信息获取关闭了广告，则2秒后跳转主页面
                handler.removeCallbacks(mGoMainTask)
                handler.postDelayed(mGoMainTask, 2000)
            }
        } else {
            // 广告开关数据异步返回后再加载广告
            isSplashWaitingForSwitch = true
        }
    }

    private fun requestConfig() {
        CoreManager.requestAllConfig(object : NetCallBack {
            // The ad SDK is initialised before goToNext, which may start the splash ad. Preloading
            // runs after that decision.
            override fun finish() {
                // 初始化广告SDK
                LuckManager.getInstance().initLuckSDK(this@SplashActivity.applicationContext)
                goToNext()

                // 预加载广告
                LuckManager.getInstance().preLoad(this@SplashActivity)
            }
        })
    }

    private fun loadSplashAd() {
        // Cancels the fallback so the timer cannot open home while the ad is on screen. From here
        // the listener's onFinish decides when home opens.
        handler.removeCallbacks(mGoMainTask)
        LuckBuilder.Builder(
            this@SplashActivity, CoreManager.findCoreEntryByPositionId(
                CoreManager.decode(
                    CoreManager.LUCK_SPLASH
                )
            )
        )
            .addContainer(findViewById<FrameLayout>(R.id.fl_container))
            .addPreload(true)
            .addLuckResultListener(object : LuckResultListener() {
                override fun onSuccess() {
                    super.onSuccess()
                    // 广告展示成功
                    isShowSplash = true
                }

                override fun onFinish() {
                    // If onSuccess never ran, the ad finished without showing, so home waits 2
                    // seconds instead of opening at once.
                    if (isShowSplash) {
                        // 广告显示成功才跳转主页面
                        openHome()
                    } else {
                        // 广告未展示，2秒后跳转主页面
                        handler.postDelayed(mGoMainTask, 2000L)
                    }
                }
            })
            .builder()
            .start()
    }

    /**
     * 检查渠道标记
     */
    private fun setReportAndBj() {
        // The result is discarded, so only the call itself has an effect here.
        CoreManager.isCoreMarker()
    }

    /**
     * 跳转首页
     */
    private fun openHome() {
        // isFirstInstallApp defaults to true, so when nothing is stored the guide opens. This
        // method only reads the flag.
        val intent: Intent =
            if (PrefsStore.get("isFirstInstallApp", true)) Intent(
                this,
                GuideActivity::class.java
            ) else Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // Finishing here also makes isFinishing true, which is what goToNext checks.
        finish()
    }

    private fun goToNext() {
        // A switch that arrives after the fallback has already opened home starts nothing more.
        if (isFinishing) return
        // This is set even when loadSplash has not run yet, so loadSplash's own later check takes
        // the ad decision.
        isAdSwitchLoaded = true
        // This is true only when loadSplash already ran and found the switch missing. Otherwise
        // this callback just records the switch.
        if (isSplashWaitingForSwitch!!) {
            // 判读开关和渠道
            if (CoreManager.getCoreAllIsShow() && CoreManager.isCoreTagApp()) {
                // 加载全局配置广告
                loadSplashAd()
            } else {
                // 渠道不对或者是信息获取关闭了广告，则2秒后跳转主页面
                handler.removeCallbacks(mGoMainTask)
                // Example: if the callback arrives 1 s after loadSplash with ads off, the 5-second
                // post is replaced and home opens at about 3 s.
                handler.postDelayed(mGoMainTask, 2000)
            }
        }
    }
}

/*
 * Shows a timed network speed-up screen and then hands off to FinishGuideActivity behind an ad.
 * initView chooses the title, tip text and animation assets by build channel, starts a 0 to 100%
 * counter and calls startTest. startTest's timer completes after about three seconds, writes a
 * reduced progress into NetCheckHelper and calls toFinish, which shows an ad and then opens the
 * next screen. mdDisposable is shared by onBackPressed and onDestroy so that leaving early cancels
 * the timer.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.Handler
import android.view.View
import app.core.ext.NetCheckHelper
import app.common.util.ChannelUtil
import app.common.util.StatusBarUtil
import app.core.ext.click
import app.core.ext.preloadAdThen
import app.core.ext.showAdThen
import app.util.PrefsStore
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.android.synthetic.main.activity_net_acceleration.*
import org.jetbrains.anko.internals.AnkoInternals

class NetAccelerationActivity : BaseActivity2() {
    private var progressDrop = 0
    private var isStartLoadGG = false
    private var mdDisposable: Disposable? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_net_acceleration
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Written on every open of this screen, not just the first one.
        PrefsStore.putValue("isFirst", true)
        StatusBarUtil.fitStatusBarPadding(this, rl_waste)
        StatusBarUtil.setDarkFont(this, false)
        // One channel value gets the diagnosis wording, a visible progress icon and the wlzd
        // assets; every other channel gets the acceleration wording and the wljs assets.
        if (ChannelUtil.getChannel(this) == "xiaomisde") {
            ll_info.setBackgroundColor(resources.getColor(R.color.color_3ca4ff))
            tv_title.text = "网络诊断"
            tv_tip.text = "网络诊断中..."
            iv_progress.visibility = View.VISIBLE
            lv_animation.setImageAssetsFolder("wlzd/images")
            lv_animation.setAnimation("wlzd/data.json")
        } else {
            ll_info.setBackgroundColor(resources.getColor(R.color.color_2678FF))
            tv_title.text = "网络加速"
            tv_tip.text = "正在优化：无线模块校准"
            iv_progress.visibility = View.GONE
            lv_animation.setImageAssetsFolder("wljs/images")
            lv_animation.setAnimation("wljs/data.json")
        }
        // A click on the title bar closes the screen through onBackPressed, which also cancels the
        // timer.
        click(rl_waste) {
            onBackPressed()
        }
        // nextInt(9) yields 0..8, so progressDrop is always between 3 and 11.
        progressDrop = Random.nextInt(9) + 3
        tv_speedup.setDuration(3000)
        tv_speedup.setNumberRange("0", "100")
        tv_speedup.setPostfixString("%")
        startTest()
        // The ad preload is posted one second in, while the timer still has about two seconds to
        // run before toFinish calls showAdThen.
        Handler().postDelayed({
            preloadAdThen {}
        }, 1000)
    }

    private fun startTest() {
        // Emits 0, 1 and 2 at 1 s, 2 s and 3 s and then completes, so the flow ends along with the
        // 3000 ms counter.
        mdDisposable = Flowable.intervalRange(
            0, //取点的开始位置
            3, //一共取的点数
            1, //第一次延迟的时间
            1, //时间间隔
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete {
                // Lowers the shared progress by the random progressDrop, e.g. a total of 100 with a
                // progressDrop of 7 gives 93.
                NetCheckHelper.getInstance().progress = NetCheckHelper.getInstance().total - progressDrop
                toFinish()
            }
            .subscribe()
    }

    private fun toFinish() {
        showAdThen {
            // Passes from_statu = 11 as an extra to FinishGuideActivity.
            AnkoInternals.internalStartActivity(
                this,
                FinishGuideActivity::class.java,
                arrayOf(Pair("from_statu", 11))
            )
            isStartLoadGG = false
            finish()
        }
    }

    override fun onBackPressed() {
        // While isStartLoadGG is true, back presses are ignored; toFinish sets it to false before
        // finishing.
        if (isStartLoadGG) {
            return
        }
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps a pending completion from calling toFinish after the activity is
        // destroyed.
        mdDisposable?.dispose()
    }
}

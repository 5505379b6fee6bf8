/*
 * Runs a battery-optimize animation: initData loads the launchable apps into the list and adapter,
 * then a countdown timer marks one app selected per interval and scrolls to it. When the timer
 * ends, an ad is shown and then FinishGuideActivity opens and this screen closes. The list must be
 * loaded before startTimer, because the timer length is set from the list size. onDestroy cancels
 * the timer.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.util.StatusBarUtil
import app.core.ext.getLaunchableApps
import app.core.ext.preloadAdThen
import app.core.ext.showAdThen
import app.util.PrefsStore
import com.gartania.fhhdjej.battery.AppItem
import com.ralrobex.adapter.BatteryItemAdapter
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.battery_pref_activity.*
import org.jetbrains.anko.startActivity

class BatteryOptimizeActivity : BaseActivity2() {

    private var mAdapter = BatteryItemAdapter(this)
    var mList = mutableListOf<AppItem>()
    var ifFromGuidePage = false

    var intervalTime = 300L    //每两个条目间的动画显示时间间隔时间

    private var cdTimer : CountDownTimer?=null


    override fun setLayoutId(): Int {
        return R.layout.battery_pref_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "耗电优化"
    }

    private fun startTimer(){
        // 每隔 intervalTime 依次选中一个条目，全部完成后跳转到结果页
        cdTimer = object : CountDownTimer((mList.size+1)*intervalTime , intervalTime) {
            override fun onTick(millisUntilFinished: Long) {
                // The whole intervals left count down, so items are chosen from first to last.
                // With 3 items the timer runs 1200 ms; at 899 ms left, 899/300 = 2, so 3 > 2 and
                // position = 3-2-1 = 0.
                if(mList.size>(millisUntilFinished/intervalTime).toInt()){
                    var position = mList.size-(millisUntilFinished/intervalTime).toInt()-1
                    if(position<mList.size){
                        mList.get(position).isSelect=true
                        mAdapter.notifyItemChanged(position)
                        app_list.smoothScrollToPosition(position)
                    }
                }
            }

            override fun onFinish() {
                showAdThen {
                    startActivity<FinishGuideActivity>("from_statu" to 10,"ifFromGuidePage" to ifFromGuidePage)
                    finish()
                }
            }
        }
        cdTimer?.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun initData() {
        PrefsStore["isFirst"] = true
        PrefsStore["isGuide"] = true

        // This flag triggers the analytics event below and is passed on to the finish page.
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage",false)

        if (ifFromGuidePage){
            MobclickAgent.onEvent(this, "sjjs_course")
        }

        StatusBarUtil.fitStatusBarPadding(this, rl_top)
        app_list.layoutManager = LinearLayoutManager(this)
        app_list.adapter = mAdapter
        // Without an item animator, notifyItemChanged redraws rows without the default change
        // animation.
        app_list.setItemAnimator(null)
        mList = getLaunchableApps(this)
        mAdapter.setData(mList)
        // Ad preloading starts one second later with an empty callback, so the timer starts
        // without waiting for it.
        Handler().postDelayed({
            preloadAdThen {
            }
        }, 1000)
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from touching the adapter and list after the activity is destroyed.
        cdTimer?.cancel()
    }

}

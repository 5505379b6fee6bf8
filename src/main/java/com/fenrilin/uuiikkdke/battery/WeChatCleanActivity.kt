/*
 * Runs a timed cleanup animation: six list rows are marked complete one by one while a percent
 * counter climbs over the same duration, and then an ad is shown and the screen moves on. initData
 * builds the rows with random counts, binds them to the adapter and the counter, schedules an ad
 * preload and starts the timer. Each timer tick sets one row's isComplete flag and scrolls to that
 * row. When the timer finishes, it opens FinishGuideActivity with from_statu 9 after the ad and
 * closes this screen.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ext.preloadAdThen
import app.core.ext.showAdThen
import app.core.ext.randomInt
import app.ui.ext.ClickHelper
import app.common.util.StatusBarUtil
import com.gartania.fhhdjej.battery.WxCleanItem
import com.ralrobex.adapter.WxCleanAdapter
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import kotlinx.android.synthetic.main.activity_wxclean.*
import org.jetbrains.anko.internals.AnkoInternals

class WeChatCleanActivity : BaseActivity2(){

    private val mAdapter = WxCleanAdapter(this)
    var mList: MutableList<WxCleanItem> = mutableListOf()

    /**
     * This is the tick period and the time spent on each row, so the total run is (rows + 1) × 500
     * ms.
     */
    var intervalTime: Long = 500L // 时间间隔

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitStatusBarPadding(this, rl_waste)
    }

    private fun startTimer() {
        // The extra interval gives one spare step before the first row is marked. With six rows
        // this is 3500 ms.
        val timeMillis = (mList.size + 1) * intervalTime  // 总时间

        cdTimer = object : CountDownTimer(timeMillis, intervalTime) {
            override fun onTick(millisUntilFinished: Long) {
                // k = millisUntilFinished / intervalTime counts the whole intervals left, and a
                // row is marked only once k is below the row count. With 6 rows, a tick at 2999 ms
                // gives k = 5, which marks row 0, and a tick at 499 ms gives k = 0, which marks
                // row 5.
                if (mList.size > (millisUntilFinished / intervalTime).toInt()) {
                    val progIndex: Int =
                        mList.size - ((millisUntilFinished / intervalTime).toInt()) - 1
                    // This guard keeps the index inside the list.
                    if (progIndex < mList.size) {
                        mList[progIndex].isComplete = true
                        mAdapter.notifyItemChanged(progIndex)
                        rc_list.smoothScrollToPosition(progIndex)
                    }
                }
            }

            override fun onFinish() {
                // The timer ends without a tick for r = 0, so the last item is marked here.
                onTick(0)
                this@WeChatCleanActivity.showAdThen {
                         AnkoInternals.internalStartActivity(this@WeChatCleanActivity, FinishGuideActivity::class.java,arrayOf("from_statu" to 9))
                         this@WeChatCleanActivity.finish()
                }

            }

        }
        cdTimer?.start()    // 开始计时
    }



    override fun initData() {
        mList.add(
            WxCleanItem(
            resources.getDrawable(R.mipmap.wx_wysp, null),
                "无用视频  ${randomInt(50, 120)}个",
            false
        )
        )
        mList.add(
            WxCleanItem(
                this.resources.getDrawable(R.mipmap.wx_ljbq, null),
                "垃圾表情  ${randomInt(50, 120)}张",
                false
            )
        )
        mList.add(
            WxCleanItem(
                this.resources.getDrawable(R.mipmap.wx_mhtp, null),
                "模糊照片  ${randomInt(50, 120)}张",
                false
            )
        )
        mList.add(
            WxCleanItem(
                this.resources.getDrawable(R.mipmap.wx_yyhclj, null),
                "语音缓存垃圾  ${randomInt(50, 120)}个",
                false
            )
        )
        mList.add(
            WxCleanItem(
                this.resources.getDrawable(R.mipmap.wx_wyzp, null),
                "无用照片  ${randomInt(50, 120)}张",
                false
            )
        )
        mList.add(
            WxCleanItem(
                this.resources.getDrawable(R.mipmap.wx_pyqlj, null),
                "朋友圈缓存垃圾  ${randomInt(50, 120)}Mb",
                false
            )
        )
        rc_list.layoutManager = LinearLayoutManager(this)
        rc_list.adapter = mAdapter
        rc_list.itemAnimator = null
        mAdapter.setData(mList)
        tv_speedup.apply {
            // The counter uses the same duration as the timer, so it reaches 100% as the last row
            // completes.
            duration = ((mList!!.size + 1) * intervalTime).toLong()
            setNumberString(
                0.toString(), 100.toString()
            )
            postfixString = "%"
        }
        ClickHelper.setOnClick(im_back, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                finish()
            }
        })
        // The ad preload is delayed one second, so it is usually ready when onFinish calls
        // showAdThen about 3.5 seconds later.
        Handler().postDelayed({ preloadAdThen { } }, 1000L)
        // The timer starts only after the list and the adapter are filled, because onTick reads
        // mList and notifies mAdapter.
        startTimer()

    }

    override fun setLayoutId(): Int = R.layout.activity_wxclean

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops later ticks from changing rc_list or starting
        // FinishGuideActivity after this screen is destroyed.
        cdTimer?.cancel()
    }
    private var cdTimer: CountDownTimer? = null


}

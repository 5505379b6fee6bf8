/*
 * Subclasses supply the result code, the title texts, an adapter and the items. They also say how
 * an item is marked done. initData loads the list and starts a timer that marks items in order,
 * and when the timer finishes an ad is shown before toFinish opens the result page. Leaving the
 * page cancels the timer.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ext.preloadAdThen
import app.core.ext.showAdThen
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import org.jetbrains.anko.startActivity

/**
 * 检测/扫描页面的共同流程（同 BatteryOptimizeActivity）：每隔 intervalTime 依次把一个条目标为完成，
 * 全部完成后打开结果页（from_statu，带上收到的 ifFromGuidePage）。
 * 各页面共用布局 activity_check_list，标题与提示由子类给出。
 */
abstract class CheckListActivity<T : Any> : BaseActivity2() {

    abstract val fromStatu: Int
    abstract val titleText: String
    abstract val tipText: String
    /**
     * The adapter gets mList itself, so markDone changes are seen after notifyItemChanged.
     */
    abstract val mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    abstract fun loadItems(): MutableList<T>
    abstract fun markDone(position: Int)

    var mList = mutableListOf<T>()
    var ifFromGuidePage = false
    /**
     * The interval is in milliseconds. Each item takes one interval, with one extra interval at
     * the start.
     */
    var intervalTime = 500L
    private var cdTimer: CountDownTimer? = null

    override fun setLayoutId() = R.layout.activity_check_list

    override fun initView(savedInstanceState: Bundle?) {
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        findViewById<TextView>(R.id.tv_title).text = titleText
        findViewById<TextView>(R.id.tv_tip).text = tipText
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
    }

    override fun initData() {
        mList = loadItems()
        findViewById<RecyclerView>(R.id.rc_list).apply {
            layoutManager = LinearLayoutManager(this@CheckListActivity)
            adapter = mAdapter
            // Change animations are turned off, so each row update does not cross-fade.
            itemAnimator = null
        }
        mAdapter.setNewInstance(mList)
        // The ad preload starts one second after the list is shown, on the thread that runs
        // initData.
        Handler().postDelayed({ preloadAdThen { } }, 1000)
        startTimer()
    }

    private fun startTimer() {
        // The total time is (size + 1) intervals, for example 4 items at 500 ms run for 2500 ms
        // with a tick every 500 ms.
        cdTimer = object : CountDownTimer((mList.size + 1) * intervalTime, intervalTime) {
            override fun onTick(millisUntilFinished: Long) {
                // 剩余的整段数（向上取整）：首次回调为 size+1，之后依次对应位置 0..size-1
                val position = mList.size - ((millisUntilFinished + intervalTime - 1) / intervalTime).toInt()
                // For 4 items, the first tick at about 2500 ms remaining gives 4 - 5 = -1, which
                // is skipped. The tick at 2000 ms gives 0, and the one at 500 ms gives 3.
                if (position in mList.indices) {
                    markDone(position)
                    mAdapter.notifyItemChanged(position)
                    findViewById<RecyclerView>(R.id.rc_list).smoothScrollToPosition(position)
                }
            }

            override fun onFinish() {
                // The result page opens only after the ad callback runs, and not straight from
                // onFinish.
                showAdThen { toFinish() }
            }
        }.start()
    }

    /**
     * Subclasses may override this to go somewhere other than the result page, as
     * DeepCleanActivity does.
     */
    open fun toFinish() {
        startActivity<FinishGuideActivity>("from_statu" to fromStatu, "ifFromGuidePage" to ifFromGuidePage)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 离开后不再打开结果页
        cdTimer?.cancel()
    }
}

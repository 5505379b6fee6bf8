/*
 * Plays a three-second progress animation, then shows an ad and opens the result page. It passes
 * on the "from_statu" and "ifFromGuidePage" extras it received, with defaults of 1 and false. Back
 * presses are ignored, and destroying the page cancels the timer.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import app.core.ext.showAdThen
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import org.jetbrains.anko.startActivity

/** 清理中：ShardCleanActivity 确认后的清理动画，结束后把收到的 from_statu 交给结果页 */
class CleaningActivity : BaseActivity2() {

    private var cdTimer: CountDownTimer? = null

    override fun setLayoutId() = R.layout.activity_cleaning

    override fun initView(savedInstanceState: Bundle?) {
        val total = 3000L
        // The timer ticks every 100 ms over 3000 ms, so the bar moves in steps of about 3%.
        cdTimer = object : CountDownTimer(total, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // The elapsed share of the total is shown as a percentage, for example 1500 ms
                // remaining gives 50.
                val progress = ((total - millisUntilFinished) * 100 / total).toInt()
                findViewById<ProgressBar>(R.id.pb_clean).progress = progress
                findViewById<TextView>(R.id.tv_tip).text = "正在清理 $progress%"
            }

            override fun onFinish() {
                showAdThen {
                    startActivity<FinishGuideActivity>(
                        "from_statu" to intent.getIntExtra("from_statu", 1),
                        "ifFromGuidePage" to intent.getBooleanExtra("ifFromGuidePage", false)
                    )
                    finish()
                }
            }
        }.start()
    }

    // 清理中不响应返回（同 CoolingActivity）
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from opening the result page after the activity is gone.
        cdTimer?.cancel()
    }
}

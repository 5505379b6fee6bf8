/*
 * Counts a percentage from 0 to 100 on screen, copying each value onto a progress bar, then shows
 * an ad and opens the finish screen. initData picks the count's length: a virus update starts,
 * with a 4-second count, only if viruses are known and at least half an hour has passed since the
 * stored time; otherwise the count runs 3 seconds.
 */
package com.fenrilin.uuiikkdke.battery

import android.app.AlarmManager
import android.os.Bundle
import android.os.Handler
import app.antivirus.scan.manager.AntiVirusManager
import app.common.util.StatusBarUtil
import app.core.ext.preloadAdThen
import app.core.ext.showAdThen
import app.util.PrefsStore
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import kotlinx.android.synthetic.main.activity_virus_update.*
import org.jetbrains.anko.startActivity
import java.util.Date

class VirusUpdateActivity : BaseActivity2() {

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.fitStatusBarPadding(this, rl_waste)
        Handler().postDelayed({ preloadAd() }, 1000)
    }

    override fun initData() {
        PrefsStore.putBoolean("isFirst", true)
        // 升级病毒库
        if (AntiVirusManager.instance.getVirusCount() != 0) {
            val nowTime: Long = Date().time
            val lastTime = PrefsStore.getLong("guide_virus_update_time")
            // Example: a stored time 20 minutes ago gives 1,200,000 ms, under the 1,800,000 ms
            // interval, so the 3-second branch runs.
            if (nowTime - lastTime >= AlarmManager.INTERVAL_HALF_HOUR ) {
                AntiVirusManager.instance.startVirusUpdate()
                tv_speedup.setDuration(4000L)
            } else
            {
                tv_speedup.setDuration(3000L)
            }
        } else {
            tv_speedup.setDuration(3000L)
        }


        tv_speedup.setAnimationUpdateListener { updateProgressBar(it) }
        tv_speedup.setOnEndListener { openResultPage() }
        tv_speedup.setRange("0", "100")
        tv_speedup.setPostfixString("%")
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_virus_update
    }

    private fun openResultPage() {
        showAdThen {
            startActivity<FinishGuideActivity>("from_statu" to 15)
            // Closing here keeps the back button from returning to the finished count.
            finish()
        }
    }

    private fun preloadAd() {
        preloadAdThen {
        }
    }

    private fun updateProgressBar(value: String) {
        // The text is parsed as a double and then truncated, so "37.5" becomes 37.
        pb_memory.setProgress(value.toDouble().toInt())
    }
}

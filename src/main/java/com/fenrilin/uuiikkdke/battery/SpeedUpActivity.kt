/*
 * Runs a four-second speed-up screen: a counter animates from 0 to 100% while an RxJava timer runs
 * for the same time. When the timer ends, it lowers the shared progress value, shows an ad and
 * opens FinishGuideActivity. An ad is preloaded one second after setup. The timer subscription is
 * disposed on back and on destroy.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.Handler
import app.core.ext.SpeedUpProgress
import app.common.util.StatusBarUtil
import app.core.ext.click
import app.core.ext.navigateBack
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
import kotlinx.android.synthetic.main.activity_phone_speed.*
import org.jetbrains.anko.startActivity

class SpeedUpActivity : BaseActivity2() {

    /**
     * Kept so that back and destroy can cancel the timer before doOnComplete moves on to the ad
     * and the next screen.
     */
    private var timerDisposable: Disposable? = null
    private var isLoading = false

    /**
     * Read from the launching intent and passed on unchanged to FinishGuideActivity.
     */
    var ifFromGuidePage = false

    // random amount taken off the progress total once the timer completes
    private var progressDrop = 0

    override fun onBackPressed() {
        if (!isLoading) {
            // Disposing first stops doOnComplete from starting the ad after the user has left.
            timerDisposable?.dispose()
            navigateBack()
        }

    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.dispose()
    }

    override fun initView(savedInstanceState: Bundle?) {
        PrefsStore.putBoolean("isFirst", true)
        StatusBarUtil.fitStatusBarPadding(this, rl_waste)
        StatusBarUtil.setDarkFont(this, true)
        ifFromGuidePage = this.intent.getBooleanExtra("ifFromGuidePage", false)
        click(rl_waste) {
            onBackPressed()
        }
        // nextInt(9) gives 0..8, so the drop is 3..11; for example, 4 gives 7.
        progressDrop = Random.nextInt(9) + 3
        tv_speedup.setDuration(4000)
        tv_speedup.setNumberRange("0", "100")
        tv_speedup.setPostfixString("%")
        startTimer()
        Handler().postDelayed({
            preloadAdThen {
            }
        }, 1000)
    }

    private fun startTimer() {
        // Emits 0..3, the first after 1 s and then one every second, so completion lands about 4 s
        // in, matching the 4000 ms counter.
        timerDisposable =
            Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .doOnComplete {
                    // With a total of 40 and progressDrop 7, progress becomes 33.
                    SpeedUpProgress.current().setProgress(SpeedUpProgress.current().total() - (progressDrop))

                    toFinish()
                }
                .subscribe()
    }

    private fun toFinish() {
        showAdThen {
            startActivity<FinishGuideActivity>("from_statu" to 6, "ifFromGuidePage" to ifFromGuidePage)
            isLoading = false
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_phone_speed
    override fun onReady() {

    }

}

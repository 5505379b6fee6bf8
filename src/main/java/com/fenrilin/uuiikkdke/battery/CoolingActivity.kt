/*
 * Shows a timed cooling screen. initView sets the title, reads the guide flag from the intent and
 * preloads an ad after one second. initData pads the top layout for the status bar and, after four
 * seconds, shows an ad, then opens FinishGuideActivity with from_statu 4 and the guide flag.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.Bundle
import android.os.Handler
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.StatusBarUtil
import app.core.ext.preloadAdThen
import app.core.ext.showAdThen
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import org.jetbrains.anko.internals.AnkoInternals

class CoolingActivity : BaseActivity2() {
    /**
     * Read from the incoming intent in initView, defaulting to false when the extra is absent, and
     * passed on unchanged to the result screen.
     */
    var ifFromGuidePage = false

    companion object {
        private fun preloadAd(activity: CoolingActivity) {
            activity.preloadAdThen {}
        }

        // Opens the result screen and closes this one.
        private fun jumpToResult(activity: CoolingActivity) {
            activity.showAdThen {
               AnkoInternals.internalStartActivity(
                   activity,
                   FinishGuideActivity::class.java,
                   arrayOf(
                       "from_statu" to 4,
                       "ifFromGuidePage" to activity.ifFromGuidePage,
                   ),
               )
               // Runs only inside the showAdThen callback, so this screen stays open until that
               // callback fires.
               activity.finish()
            }
        }
    }

    // Back presses are ignored on this screen.
    override fun onBackPressed() {

    }
    override fun initView(savedInstanceState: Bundle?){

        findViewById<TextView>(R.id.tv_title).run {
            text = "手机降温中"
        }
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage",false)
        // The preload fires at one second, three seconds before the jump scheduled in initData at
        // four seconds.
        Handler().postDelayed({
             preloadAd(this@CoolingActivity)
        }, 1000)

    }

    override fun initData() {
         findViewById<RelativeLayout>(R.id.rl_top).run {
              StatusBarUtil.fitStatusBarPadding(this@CoolingActivity, this)
         }

         Handler().postDelayed({
              jumpToResult(this@CoolingActivity)
         }, 4000)
    }

    override fun setLayoutId(): Int {
        return R.layout.phone_cool_animation_activity
    }

}

/*
 * Shows a phone-cooling entry screen: it marks two preference flags, picks a header background
 * from how long ago "guide_cool_time" was stored, shows the current temperature and lists
 * launchable apps in a grid where taps toggle selection. initView wires the views and click
 * handlers, while initData fills the app grid. The commit button hands the guide-page flag on to
 * CoolingActivity and closes this screen.
 */
package com.fenrilin.uuiikkdke.battery

import android.app.AlarmManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ralrobex.adapter.AppListAdapter
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R
import com.umeng.analytics.MobclickAgent
import java.util.Date
import org.jetbrains.anko.startActivity
import app.common.util.StatusBarUtil
import app.core.ext.TemperatureManager
import app.core.ext.getLaunchableApps
import app.core.ext.navigateBack
import core.common.util.ClickUtil
import app.util.PrefsStore

class PhoneCoolActivity : BaseActivity2() {
    override fun onBackPressed() {
        navigateBack()
    }
    var ifFromGuidePage = false
    private var mAdapter = AppListAdapter(this)

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true every time this screen opens, whatever the launch source.
        PrefsStore.putBoolean("isFirst",true)

        PrefsStore.putBoolean("isGuide",true)

        findViewById<TextView>(R.id.tv_title).text = "手机降温"
        // Defaults to false when the launching intent has no such extra; the value is later
        // forwarded to CoolingActivity.
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage",false)

        if(ifFromGuidePage){
            MobclickAgent.onEvent(this,"dcjc_course")
        }
        //距离上次引导降温不足30分钟时使用第二套背景
        val now = Date()
        // A page opened 29 minutes after the last guided cooling gets the second background and one
        // opened at 31 minutes gets the first.
        if (now.time - PrefsStore.getLong("guide_cool_time") < AlarmManager.INTERVAL_HALF_HOUR) {
            findViewById<LinearLayoutCompat>(R.id.ll_top_info).background = resources.getDrawable(R.mipmap.cool_second_bg)
        }else{
            findViewById<LinearLayoutCompat>(R.id.ll_top_info).background = resources.getDrawable(R.mipmap.cool_first_bg)
        }
        // toInt drops the fraction, so a reading of 37.9 is shown as 37.
        findViewById<AppCompatTextView>(R.id.tv_number).text = TemperatureManager.getInstance().getTemperature().toInt().toString()
        val backView = findViewById<ImageView>(R.id.iv_back)
        ClickUtil.setOnSingleClick(backView, object : ClickUtil.OnSingleClickListener {
            override fun onSingleClick() {
                // The back icon takes the same exit as the system back key, through navigateBack.
                onBackPressed()
            }
        })
        val commitView = findViewById<LottieAnimationView>(R.id.tv_commit)
        ClickUtil.setOnSingleClick(commitView, object : ClickUtil.OnSingleClickListener {
            override fun onSingleClick() {
                // Passes the same ifFromGuidePage flag on, and finish removes this screen from the
                // back stack so backing out of CoolingActivity does not return here.
                startActivity<CoolingActivity>(
                    "ifFromGuidePage" to ifFromGuidePage
                )
                finish()
            }
        })
    }

    override fun initData() {
        StatusBarUtil.fitStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))

        findViewById<RecyclerView>(R.id.app_list).layoutManager =
            GridLayoutManager(this, 6)
        findViewById<RecyclerView>(R.id.app_list).adapter = mAdapter
        val appList = getLaunchableApps(this)
        // The count is the size of the whole launchable-app list, so it does not change as items
        // are selected.
        findViewById<AppCompatTextView>(R.id.tv_app_number).text = "${appList.size}个运行中的软件发热"
        mAdapter.setData(appList)
        mAdapter.setOnItemClick { position, item ->
            val appItem = mAdapter.data[position]
            appItem.isSelect = !appItem.isSelect
            mAdapter?.notifyItemChanged(position)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.phone_cool_activity
    }
}

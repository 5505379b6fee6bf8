/*
 * Shows "V " followed by AppInfo's version name in tv_version and closes on the back button;
 * initData does nothing.
 */
package com.lorvono.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.common.util.AppInfo
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R

/**
 * 关于我们：应用名与版本号
 */
class AboutActivity : BaseActivity2() {
    override fun setLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_version).text = "V ${AppInfo.versionName()}"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
    }
}

package com.fenrilin.uuiikkdke.battery

import android.content.Intent
import com.sc.clean.onetouch.R

/** 深度清理：扫描出垃圾列表后交给 ShardCleanActivity（"data"）选择清理 */
class DeepCleanActivity : JunkCleanActivity() {

    override fun setLayoutId() = R.layout.activity_deep_clean

    override fun label(name: String, number: Int) = name

    override fun toFinish() {
        startActivity(Intent(this, ShardCleanActivity::class.java).putExtra("data", ArrayList(mList)))
        finish()
    }
}

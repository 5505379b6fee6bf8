/*
 * Reuses the junk scan but labels rows by name alone, then hands the scanned list to
 * ShardCleanActivity instead of the result page.
 */
package com.fenrilin.uuiikkdke.battery

import android.content.Intent

/** 深度清理：扫描出垃圾列表后交给 ShardCleanActivity（"data"）选择清理 */
class DeepCleanActivity : JunkCleanActivity() {

    override val titleText = "深度清理"
    override val tipText = "正在扫描系统垃圾…"

    /**
     * The size suffix is dropped, so each row shows only the item name.
     */
    override fun label(name: String, number: Int) = name

    override fun toFinish() {
        startActivity(Intent(this, ShardCleanActivity::class.java).putExtra("data", ArrayList(mList)))
        finish()
    }
}

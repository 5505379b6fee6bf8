/*
 * Runs the shared check-list flow over the ad_clean_items strings, showing each as an AdCleanItem
 * and reporting result code 13.
 */
package com.fenrilin.uuiikkdke.battery

import com.gartania.fhhdjej.battery.AdCleanItem
import com.ralrobex.adapter.AdCleanAdapter
import com.sc.clean.onetouch.R

/** 广告清理：依次检查各类广告（arrays_screens.xml 的 ad_clean_items），结果 13 */
class AdCleanActivity : CheckListActivity<AdCleanItem>() {
    /**
     * This value is sent to FinishGuideActivity as "from_statu".
     */
    override val fromStatu = 13
    override val mAdapter = AdCleanAdapter(this)

    override val titleText = "广告清理"
    override val tipText = "正在检测广告插件…"

    override fun loadItems() = resources.getStringArray(R.array.ad_clean_items).map { AdCleanItem(it) }.toMutableList()

    override fun markDone(position: Int) {
        mList[position].isComplete = true
    }
}

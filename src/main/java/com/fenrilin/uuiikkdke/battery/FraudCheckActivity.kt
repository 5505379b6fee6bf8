/*
 * Runs the shared check-list flow over the antifraud_items strings, showing each as an
 * AntifraudItem and reporting result code 14.
 */
package com.fenrilin.uuiikkdke.battery

import com.gartania.fhhdjej.battery.AntifraudItem
import com.ralrobex.adapter.AntifraudAdapter
import com.sc.clean.onetouch.R

/** 防诈骗检测：依次检查 arrays_screens.xml 的 antifraud_items，结果 14 */
class FraudCheckActivity : CheckListActivity<AntifraudItem>() {
    /**
     * This value is sent to FinishGuideActivity as "from_statu".
     */
    override val fromStatu = 14
    override val mAdapter = AntifraudAdapter(this)

    override val titleText = "防诈骗检测"
    override val tipText = "正在检测诈骗风险…"

    override fun loadItems() = resources.getStringArray(R.array.antifraud_items).map { AntifraudItem(it) }.toMutableList()

    override fun markDone(position: Int) {
        mList[position].isComplete = true
    }
}

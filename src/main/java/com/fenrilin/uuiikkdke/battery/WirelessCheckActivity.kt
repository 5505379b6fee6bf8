/*
 * Lists the labels from weixin_check_items with the first row already marked as scanning. Each
 * markDone completes its row and marks the next one as scanning, redrawing only that next row.
 */
package com.fenrilin.uuiikkdke.battery

import com.gartania.fhhdjej.battery.BatteryItem
import com.ralrobex.adapter.WeixinScanItemAdapter
import com.sc.clean.onetouch.R

/** 微信检测（名称中的 Wireless 不是无线）：条目依次 等待中 → 扫描中 → 完成，结果 16 */
class WirelessCheckActivity : CheckListActivity<BatteryItem>() {
    override val fromStatu = 16
    override val mAdapter = WeixinScanItemAdapter(this)

    override val titleText = "微信检测"
    override val tipText = "正在检测微信账号安全…"

    override fun loadItems() = resources.getStringArray(R.array.weixin_check_items).map { BatteryItem(it) }.toMutableList()
        .also { it.firstOrNull()?.isScan = true }

    override fun markDone(position: Int) {
        mList[position].isComplete = true
        // The last row has no successor, so the check keeps position + 1 inside the list.
        if (position + 1 < mList.size) {
            mList[position + 1].isScan = true
            mAdapter.notifyItemChanged(position + 1)
        }
    }
}

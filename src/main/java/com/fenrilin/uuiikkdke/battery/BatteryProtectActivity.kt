/*
 * Runs the shared check-list flow. The first four rows describe the current battery state, read
 * from the sticky battery broadcast, and the battery_protect_items strings follow. The result code
 * is 5.
 */
package com.fenrilin.uuiikkdke.battery

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.gartania.fhhdjej.battery.BatteryInfo
import com.gartania.fhhdjej.battery.BatteryItem
import com.ralrobex.adapter.BatteryProjectAdapter
import com.sc.clean.onetouch.R

/** 电池健康保护：先列出系统电池状态（粘性广播 ACTION_BATTERY_CHANGED），再列保护项，结果 5 */
class BatteryProtectActivity : CheckListActivity<BatteryItem>() {
    override val fromStatu = 5
    override val mAdapter = BatteryProjectAdapter(this)

    override val titleText = "电池健康保护"
    override val tipText = "正在检测电池状态…"

    private fun readBatteryInfo(): BatteryInfo {
        // With a null receiver, registerReceiver only returns the last sticky intent. If there is
        // none, an empty Intent is used so every extra falls back to its default.
        val status = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: Intent()
        val plugged = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        return BatteryInfo(plugged != 0, plugged).apply {
            val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // The raw level is scaled to a percentage, for example level 45 on scale 200 gives 22
            // with integer division. A scale of 0 or below gives 0.
            percent = if (scale > 0) status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale else 0
            batteryHealth = status.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
            // The temperature extra is in tenths of a degree, so 325 is shown as "32.5℃".
            batteryTemperature = "${status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f}℃"
        }
    }

    override fun loadItems(): MutableList<BatteryItem> {
        val info = readBatteryInfo()
        val health = resources.getStringArray(R.array.battery_health)
        // The health code indexes R.array.battery_health, and a code outside the array shows entry
        // 1 instead. The four status rows come before the protect items.
        return (listOf(
            "电池电量：${info.percent}%",
            "电池健康：${health.getOrElse(info.batteryHealth) { health[1] }}",
            "电池温度：${info.batteryTemperature}",
            "充电状态：${if (info.isConnected) "充电中" else "未充电"}"
        ) + resources.getStringArray(R.array.battery_protect_items)).map { BatteryItem(it) }.toMutableList()
    }

    override fun markDone(position: Int) {
        mList[position].isComplete = true
    }
}

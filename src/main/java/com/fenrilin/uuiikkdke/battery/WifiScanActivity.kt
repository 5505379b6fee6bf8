/*
 * Builds the WiFi-check list as plain BatteryItem rows. The first row names the connection kind.
 * Only when the active network is a connected WiFi do the SSID, IP address and link speed follow.
 * The fixed labels from wifi_check_items come last, and markDone sets a row's isComplete.
 */
package com.fenrilin.uuiikkdke.battery

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.gartania.fhhdjej.battery.BatteryItem
import com.ralrobex.adapter.BatteryProjectAdapter
import com.sc.clean.onetouch.R

/** WiFi 安全检测：先列出当前网络的信息，再列安全检测项，结果 2 */
class WifiScanActivity : CheckListActivity<BatteryItem>() {
    override val fromStatu = 2
    override val mAdapter = BatteryProjectAdapter(this)

    override val titleText = "WiFi安全检测"
    override val tipText = "正在检测网络安全…"

    @Suppress("DEPRECATION")
    override fun loadItems(): MutableList<BatteryItem> {
        val net = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        val isWifi = net?.isConnected == true && net.type == ConnectivityManager.TYPE_WIFI
        val labels = mutableListOf("当前网络：${if (net?.isConnected != true) "未连接" else if (isWifi) "WiFi" else "移动数据"}")
        if (isWifi) {
            val wifi = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
            // The platform wraps a known SSID in double quotes, and trim strips them from both
            // ends.
            labels += "WiFi名称：${wifi.ssid.trim('"')}"
            labels += "IP地址：${Formatter.formatIpAddress(wifi.ipAddress)}"
            labels += "连接速度：${wifi.linkSpeed}Mbps"
        }
        return (labels + resources.getStringArray(R.array.wifi_check_items)).map { BatteryItem(it) }.toMutableList()
    }

    override fun markDone(position: Int) {
        mList[position].isComplete = true
    }
}

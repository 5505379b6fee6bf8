/*
 * Runs the virus-check screen. If the shared "isStartAntian" flag is unset, it starts the engine
 * once. It then asks AntiVirusManager to scan installed apps and shows a percentage in tv_tip
 * during a 3000 ms countdown. When the countdown ends, control passes to the base class's
 * initData. loadItems turns the manager's scan results into AppItem rows and sets the tip to their
 * count, and markDone flags a row through isSelect.
 */
package com.fenrilin.uuiikkdke.battery

import android.os.CountDownTimer
import android.widget.TextView
import app.antivirus.ext.AntiVirusHelper
import app.security.antivirus.manager.AntiVirusManager
import app.util.PrefsStore
import com.gartania.fhhdjej.battery.AppItem
import com.peldeno.djekke.bbeef.MainApplication
import com.ralrobex.adapter.BatteryItemAdapter
import com.sc.clean.onetouch.R

/**
 * 病毒查杀：引擎扫描已安装应用（scanTime 内为扫描进度），再列出引擎报告的风险应用并依次处理，结果 8。
 */
open class VirusScanActivity : CheckListActivity<AppItem>() {
    override val fromStatu = 8
    override val mAdapter = BatteryItemAdapter(this)
    private val scanTime = 3000L
    private var scanTimer: CountDownTimer? = null

    override val titleText = "病毒查杀"
    override val tipText = "正在扫描已安装应用…"

    override fun initData() {
        // 与首页同一标记：未启动过引擎时先初始化（如从引导页或结果页进入）
        if (!PrefsStore.getBoolean("isStartAntian")) {
            //初始化杀毒
            AntiVirusHelper.Launcher.initEngine(application as MainApplication)
            // The flag is set only after initEngine returns, so later entries skip initialisation.
            PrefsStore.put("isStartAntian", true)
        }
        AntiVirusManager.scanInstalledApps()
        scanTimer = object : CountDownTimer(scanTime, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // The multiply happens before the divide so Long division keeps the percentage:
                // 1500 ms left gives (3000 − 1500) × 100 / 3000 = 50.
                findViewById<TextView>(R.id.tv_tip).text =
                    "正在扫描已安装应用 ${(scanTime - millisUntilFinished) * 100 / scanTime}%"
            }

            override fun onFinish() {
                // Inside the anonymous timer, plain super would mean CountDownTimer, so the label
                // picks the activity's parent.
                super@VirusScanActivity.initData()
            }
        }.start()
    }

    override fun loadItems(): MutableList<AppItem> {
        val results = AntiVirusManager.getScanResults()
        findViewById<TextView>(R.id.tv_tip).text =
            if (results.isEmpty()) "未发现风险应用" else "发现${results.size}个风险应用"
        // The label falls back to the package name, then to an empty string.
        return results.map { AppItem(it.appName ?: it.packageName.orEmpty(), it.icon) }.toMutableList()
    }

    override fun markDone(position: Int) {
        mList[position].isSelect = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from calling the base initData after the activity is gone.
        scanTimer?.cancel()
    }
}

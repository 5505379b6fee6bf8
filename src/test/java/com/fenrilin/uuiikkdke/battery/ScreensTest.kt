/*
 * Runs the remaining tool screens in Robolectric to their end and checks each hand-off. A hand-off
 * is a FinishGuideActivity start that carries the screen's from_statu code and the ifFromGuidePage
 * flag it was launched with, while the screen itself finishes. Screens that read device state
 * first get it through shadows (active network, sticky battery broadcast, installed packages,
 * files on external storage), and the test checks the rows they show. The large-file tests run
 * RxJava's io work on the calling thread, so scans and deletions complete within the activity's
 * own calls.
 */
package com.fenrilin.uuiikkdke.battery

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.security.antivirus.manager.ScanResultItem
import app.util.PrefsStore
import com.gartania.fhhdjej.battery.JunkItem
import com.gartania.fhhdjej.battery.LargeFileItem
import com.google.gson.Gson
import com.ralrobex.adapter.LargeFileAdapter
import com.sc.clean.onetouch.AppRunner
import com.sc.clean.onetouch.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(AppRunner::class)
class ScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Undoes the io scheduler handler set by launchLargeFiles, so it does not reach other tests.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    /**
     * setClass keeps the given intent's extras while pointing it at cls.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    /**
     * Defaults to 15 s so that a timed screen runs to its end in one call.
     */
    private fun idle(ms: Long = 15000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the screen to its end and checks that the result page opens with its from_statu. */
    private fun assertResult(a: Activity, statu: Int, guide: Boolean = false): Activity {
        idle()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(FinishGuideActivity::class.java.name, next.component?.className)
        assertEquals(statu, next.getIntExtra("from_statu", 0))
        // The flag must come back as it was passed in; a missing extra reads as false.
        assertEquals(guide, next.getBooleanExtra("ifFromGuidePage", false))
        assertTrue(a.isFinishing)
        return a
    }

    private fun <T : Activity> run(cls: Class<T>, statu: Int, guide: Boolean = false) =
        assertResult(launch(cls, Intent().putExtra("ifFromGuidePage", guide)), statu, guide)

    @Test fun adClean() { run(AdCleanActivity::class.java, 13) }

    @Test fun fraudCheck() { run(FraudCheckActivity::class.java, 14) }

    @Test fun malwareCheckFromGuide() { run(MalwareCheckActivity::class.java, 3, true) }

    @Test
    fun wifiScanListsCurrentNetwork() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A connected WiFi network as the active one makes the first row read WiFi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val a = launch(WifiScanActivity::class.java)
        assertEquals("当前网络：WiFi", a.mAdapter.data[0].label)
        assertTrue(a.mAdapter.data[1].label.startsWith("WiFi名称："))
        assertResult(a, 2)
    }

    @Test fun junkClean() { run(JunkCleanActivity::class.java, 7, true) }

    @Test
    fun wechatCheckMarksItemsInTurn() {
        val a = launch(WirelessCheckActivity::class.java)
        val items = a.mAdapter.data
        // At the start, only the first row is scanning.
        assertTrue(items[0].isScan && !items[0].isComplete && !items[1].isScan)
        idle(500)
        // 500 ms later the first row is complete and the second row is scanning.
        assertTrue(items[0].isComplete && items[1].isScan && !items[1].isComplete)
        assertResult(a, 16)
        assertTrue(items.all { it.isComplete })
    }

    @Test
    fun batteryProtectReadsBatteryStatus() {
        // Level 40 of scale 50 reads as 80%, temperature 315 in tenths reads as 31.5℃, good health
        // reads as 良好 and AC power reads as 充电中.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
            .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        val a = launch(BatteryProtectActivity::class.java)
        assertEquals(listOf("电池电量：80%", "电池健康：良好", "电池温度：31.5℃", "充电状态：充电中"),
            a.mAdapter.data.take(4).map { it.label })
        assertResult(a, 5)
    }

    @Test
    fun deepCleanHandsJunkToShardCleanThenCleaningToResult() {
        val a = launch(DeepCleanActivity::class.java)
        // Idles the full 15 s; this screen hands off to ShardCleanActivity instead of the result
        // page.
        idle()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ShardCleanActivity::class.java.name, next.component?.className)
        @Suppress("UNCHECKED_CAST")
        val data = next.getSerializableExtra("data") as ArrayList<JunkItem>
        // The junk rows travel as a serializable ArrayList under data, one row for each junk_items
        // entry, in order.
        assertEquals(app.resources.getStringArray(R.array.junk_items).toList(), data.map { it.label })
        // CleaningActivity is launched on its own and ends on code 1.
        run(CleaningActivity::class.java, 1)
    }

    @Test
    fun virusScanWithoutDangerListsNothing() {
        val a = run(VirusScanActivity::class.java, 8) as VirusScanActivity
        // Nothing is stored as dangerous, so the list is empty and the tip says so.
        assertTrue(a.mAdapter.data.isEmpty())
        assertEquals("未发现风险应用", a.findViewById<TextView>(R.id.tv_tip).text.toString())
    }

    @Test
    fun virusScanListsDangerousApps() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.bad.app"
            applicationInfo = ApplicationInfo().apply { packageName = "com.bad.app" }
        })
        val a = launch(VirusScanActivity::class.java)
        idle(1000) // the engine has walked the installed apps
        // the engine reports the app as dangerous: the wrapper stores it so
        PrefsStore.putString("antianFilterJson", Gson().toJson(listOf(ScanResultItem().apply {
            dangerLevel = 3; appName = "坏应用"; packageName = "com.bad.app"; virusDescription = "木马"
        })))
        // The stored entry shows up as a row by the time the 15 s idle in assertResult ends.
        assertResult(a, 8)
        assertEquals(listOf("坏应用"), a.mAdapter.data.map { it.label })
        // The row starts out selected and carries an icon.
        assertTrue(a.mAdapter.data[0].isSelect && a.mAdapter.data[0].icon != null)
    }

    private fun bigFile(name: String, size: Long = 2L * 1048576) =
        File(Environment.getExternalStorageDirectory(), name).also {
            it.parentFile!!.mkdirs()
            RandomAccessFile(it, "rw").use { f -> f.setLength(size) }
        }

    private fun launchLargeFiles(): LargeFileCleanActivity {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // A short idle lets the screen post its listing.
        return launch(LargeFileCleanActivity::class.java).also { idle(100) }
    }

    @Test
    fun largeFileCleanDeletesOnlySelected() {
        val apk = bigFile("a.apk")
        val video = bigFile("Movies/b.mp4")
        // c.txt is 2 MiB but has no known type, and d.pdf has a known type but is only 1000 bytes,
        // so neither is listed.
        val other = listOf(bigFile("c.txt"), bigFile("d.pdf", 1000))
        val a = launchLargeFiles()
        val list = a.findViewById<RecyclerView>(R.id.rc_list)
        val adapter = list.adapter as LargeFileAdapter
        assertEquals(setOf(apk.path, video.path), adapter.data.map { it.path }.toSet())
        // Finds the apk's row by its path and clicks it to select it.
        list.findViewHolderForAdapterPosition(adapter.data.indexOfFirst { it.path == apk.path })!!.itemView.performClick()
        a.findViewById<View>(R.id.tv_commit).performClick()
        // Confirms the delete dialog; only the selected apk is removed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        idle(100)
        assertFalse(apk.exists())
        assertTrue(video.exists() && other.all { it.exists() })
        val next = shadowOf(a).nextStartedActivity
        assertEquals(12, next.getIntExtra("from_statu", 0))
        // The freed size, 2 × 1048576 bytes, is passed along formatted as 2.00MB.
        assertEquals("2.00MB", next.getStringExtra("bigCleanNumber"))
    }

    @Test
    fun largeFileEmptySelectionDeletesNothing() {
        val apk = bigFile("a.apk")
        val a = launchLargeFiles()
        // With nothing selected, the commit shows no dialog, deletes nothing and starts nothing.
        a.findViewById<View>(R.id.tv_commit).performClick()
        idle(100)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(apk.exists())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    // A row rebound from an image to a zip keeps the zip icon once the image load would have ended.
    @Test
    fun largeFileRowReusedForZipKeepsZipIcon() {
        val a = launchLargeFiles()
        val list = a.findViewById<RecyclerView>(R.id.rc_list)
        val adapter = list.adapter as LargeFileAdapter
        // Both paths are missing, so no real image can load; the same holder is bound as an image
        // and then rebound as a zip.
        adapter.setList(listOf(LargeFileItem(2, "p.jpg", "/missing/p.jpg", 1)))
        val holder = adapter.createViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.data[0] = LargeFileItem(5, "z.zip", "/missing/z.zip", 1)
        adapter.onBindViewHolder(holder, 0)
        val icon = holder.getView<ImageView>(R.id.im_image)
        val end = System.currentTimeMillis() + 2000
        // Polls for up to 2 s and leaves early only if the icon stops being the zip.
        while (System.currentTimeMillis() < end && shadowOf(icon.drawable).createdFromResId == R.mipmap.im_zip) {
            idle(100)
            Thread.sleep(20)
        }
        assertEquals(R.mipmap.im_zip, shadowOf(icon.drawable).createdFromResId)
    }
}

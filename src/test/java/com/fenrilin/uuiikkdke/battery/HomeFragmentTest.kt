/*
 * Runs the home screen and the tool screens its tiles open. It checks which activity each control
 * starts, and that each tool ends by finishing itself into FinishGuideActivity with its own
 * from_statu code and result text. setUp routes RxJava's computation scheduler to one
 * TestScheduler, so timer-driven screens move only on rx.advanceTimeBy, while main-looper work
 * runs only as idle() moves the looper clock; timed tests advance both by the same span. resultOf
 * then builds the result page from the captured intent to read its text. The last tests cover the
 * result page's offer rules and the tile click throttle.
 */
package com.fenrilin.uuiikkdke.battery

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.core.ext.STORAGE_PERMISSION_REQUEST_CODE
import app.core.ext.TemperatureManager
import app.util.PrefsStore
import com.fenrilin.uuiikkdke.MainActivity
import com.sc.clean.onetouch.AppRunner
import com.sc.clean.onetouch.R
import com.youth.banner.Banner
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

@RunWith(AppRunner::class)
class HomeFragmentTest {
    private val rx = TestScheduler()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every request for a computation scheduler gets the same TestScheduler; tearDown resets
        // the plugins so later tests get real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler { rx }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Runs the main-looper tasks due within ms; with 0 it runs only those already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Int>): T {
        val intent = Intent(app, cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next start and
     * returns null when none is left.
     */
    private fun nextOf(a: Activity) = shadowOf(a).nextStartedActivity

    /** The screen closed itself into the result page: its from_statu and the page's text. */
    private fun resultOf(a: Activity): Pair<Int, String> {
        val next = nextOf(a)
        assertEquals(FinishGuideActivity::class.java.name, next.component!!.className)
        assertTrue(a.isFinishing)
        val page = Robolectric.buildActivity(FinishGuideActivity::class.java, next).setup().get()
        // from_statu reads as 0 when the extra is missing, which fails every code the tests
        // expect.
        return next.getIntExtra("from_statu", 0) to page.findViewById<TextView>(R.id.tv_text).text.toString()
    }

    /**
     * Registers one launcher ResolveInfo per name under package com.x.<name>, so screens that
     * count launcher apps see these.
     */
    private fun addApps(vararg names: String) = names.forEach {
        val info = ResolveInfo().apply {
            nonLocalizedLabel = it
            activityInfo = ActivityInfo().apply {
                packageName = "com.x.$it"
                name = "Main"
                applicationInfo = ApplicationInfo().apply { packageName = "com.x.$it" }
            }
        }
        shadowOf(app.packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
    }

    @Test
    fun homeTilesAndBannerOpenTheirScreens() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        ShadowEnvironment.addExternalDir("sdcard")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets setup work posted to the main looper run before the fragment is looked up.
        idle(1000)
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        val tiles = mapOf(
            R.id.ll_sjjs to SpeedUpActivity::class.java, R.id.ll_hdyh to BatteryOptimizeActivity::class.java,
            R.id.ll_bdcs to VirusScanActivity::class.java, R.id.ll_wljs to NetAccelerationActivity::class.java,
            R.id.ll_sjjw to PhoneCoolActivity::class.java, R.id.ll_wxzq to WeChatCleanActivity::class.java,
            R.id.ll_ggql to AdCleanActivity::class.java, R.id.ll_fzpjc to FraudCheckActivity::class.java,
            R.id.ll_eyrjjc to MalwareCheckActivity::class.java, R.id.ll_wifiaq to WifiScanActivity::class.java,
            R.id.ll_spzq to DeepCleanActivity::class.java, R.id.ll_gxbdk to VirusUpdateActivity::class.java,
            R.id.ll_wxjc to WirelessCheckActivity::class.java, R.id.ll_dcjkbh to BatteryProtectActivity::class.java
        )
        // nextOf consumes each click's intent, so every tile must start its own screen.
        tiles.forEach { (id, cls) ->
            home.requireView().findViewById<View>(id).performClick()
            assertEquals(cls.name, nextOf(main).component!!.className)
        }
        // Large files: the storage request first, then the screen once the settings page granted it.
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        val allFiles = AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE
        // MODE_IGNORED denies all-files access, so the large-files tile must ask for it before
        // opening anything.
        appOps.setMode(allFiles, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        home.requireView().findViewById<View>(R.id.ll_dwjql).performClick()
        // Confirms the explanation dialog, which starts the settings page for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(STORAGE_PERMISSION_REQUEST_CODE, request.requestCode)
        appOps.setMode(allFiles, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        // Access is granted before the result is delivered, so the activity's check on return sees
        // it allowed.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(LargeFileCleanActivity::class.java.name, nextOf(main).component!!.className)
        // WeChat is installed, so the banner has all 5 cards; the shown card (junk clean) opens its screen.
        val banner = home.requireView().findViewById<Banner<*, *>>(R.id.banner_new_home_top)
        assertEquals(5, banner.realCount)
        banner.findViewById<View>(R.id.lv_commit).performClick()
        assertEquals(JunkCleanActivity::class.java.name, nextOf(main).component!!.className)
    }

    @Test
    fun speedUpEndsOnResult6() {
        val a = open(SpeedUpActivity::class.java)
        // Advances the Rx timers by 4 s, then idles the looper by 4 s so the work they posted to
        // the main thread runs.
        rx.advanceTimeBy(4, TimeUnit.SECONDS)
        idle(4000)
        val (statu, text) = resultOf(a)
        assertEquals(6, statu)
        // The text doubles as the assertion message, so a mismatch shows what the page said.
        assertTrue(text, text.startsWith("手机已提速"))
    }

    @Test
    fun batteryOptimizeTicksEachAppThenResult10() {
        addApps("a", "b", "c")
        val a = open(BatteryOptimizeActivity::class.java)
        // Four steps of 300 ms for the three launcher apps added above.
        idle(4 * 300)
        // mList holds one row for each launcher app, and each row must be ticked before the
        // result.
        assertTrue(a.mList.size == 3 && a.mList.all { it.isSelect })
        val (statu, text) = resultOf(a)
        assertEquals(10, statu)
        assertTrue(text, text.startsWith("已关闭"))
    }

    @Test
    fun netAccelerationEndsOnResult11() {
        val a = open(NetAccelerationActivity::class.java)
        rx.advanceTimeBy(3, TimeUnit.SECONDS)
        idle(3000)
        assertEquals(11 to "优化完成", resultOf(a))
    }

    @Test
    fun phoneCoolShowsTemperatureCoolsAndLowersIt() {
        // EXTRA_TEMPERATURE is in tenths of a degree: 425 is 42.5 °C, shown truncated as 42.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 425))
        addApps("a", "b")
        val cool = open(PhoneCoolActivity::class.java)
        assertEquals("42", cool.findViewById<TextView>(R.id.tv_number).text.toString())
        // Two launcher apps were added, hence the count of 2.
        assertEquals("2个运行中的软件发热", cool.findViewById<TextView>(R.id.tv_app_number).text.toString())
        cool.findViewById<View>(R.id.tv_commit).performClick()
        // Builds the cooling screen from the intent the button started.
        val cooling = Robolectric.buildActivity(CoolingActivity::class.java, nextOf(cool)).setup().get()
        // Pressing back during cooling does not stop it; the result still follows.
        cooling.onBackPressed()
        idle(4000)
        val (statu, text) = resultOf(cooling)
        assertEquals(4, statu)
        // One digit is read. The drop is 4 or 5, and the stored temperature falls by that much,
        // for example 42.5 - 4 = 38.5.
        val down = Regex("成功降温了(\\d)°C").find(text)!!.groupValues[1].toInt()
        assertTrue(down in 4..5)
        assertEquals(42.5f - down, TemperatureManager.getInstance().getTemperature())
    }

    @Test
    fun weChatCleanEndsOnResult9() {
        val a = open(WeChatCleanActivity::class.java)
        // Seven steps of 500 ms, after which every row is complete.
        idle(7 * 500)
        assertTrue(a.mList.all { it.isComplete })
        assertEquals(9 to "微信专清已完成", resultOf(a))
    }

    @Test
    fun virusUpdateCountsToTheEndThenResult15() {
        val a = open(VirusUpdateActivity::class.java)
        idle(3000)
        // Within 3 s the counter has reached 100%.
        assertEquals("100%", a.findViewById<TextView>(R.id.tv_speedup).text.toString())
        assertEquals(15 to "病毒库更新成功", resultOf(a))
    }

    @Test
    fun resultPageRepeatRuleNextOfferCountdownAndBack() {
        val first = open(FinishGuideActivity::class.java, "from_statu" to 9)
        assertEquals("微信专清已完成", first.findViewById<TextView>(R.id.tv_text).text.toString())
        // Nothing was done yet, so the first offer (deep clean) counts down 6 s and opens its screen.
        val commit = first.findViewById<TextView>(R.id.tv_commit)
        assertEquals("深度清理", commit.text.toString())
        idle(1000)
        // One second in, the button is already counting down and shows 6S.
        assertEquals("深度清理(6S)", commit.text.toString())
        // Six more seconds end the countdown, which opens the offered screen and finishes the
        // page.
        idle(6000)
        assertEquals(DeepCleanActivity::class.java.name, nextOf(first).component!!.className)
        assertTrue(first.isFinishing)
        val again = open(FinishGuideActivity::class.java, "from_statu" to 9)
        // Opened again with the same from_statu, the page shows the repeat text instead of the
        // result text.
        assertEquals("您刚刚已经清理啦", again.findViewById<TextView>(R.id.tv_text).text.toString())
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }

    @Test
    fun nextOfferSkipsOffersDoneInTheLast30Minutes() {
        val now = System.currentTimeMillis()
        // Battery protect was done just now, so it falls inside the 30-minute window.
        PrefsStore.putLong("guide_battery_protect_time", now)
        // Done 1,800,000 ms (30 min) or more ago counts as outside the window, so the WiFi check
        // is offered again.
        PrefsStore.putLong("guide_wifi_time", now - 1800000L)
        fun page(statu: Int) = open(FinishGuideActivity::class.java, "from_statu" to statu)
        // After phone cool (4): battery protect (5) was just done, so deep clean (1) is offered.
        assertEquals("深度清理", page(4).findViewById<TextView>(R.id.tv_commit).text.toString())
        // After deep clean (1): the WiFi check done 30 minutes ago is offered again.
        assertEquals("安全测试", page(1).findViewById<TextView>(R.id.tv_commit).text.toString())
        // Marks these two checks as done just now as well.
        listOf("guide_wifi_time", "guide_malware_detection_time").forEach { PrefsStore.putLong(it, now) }
        // Every other offer was done within 30 minutes: no offer.
        assertEquals(View.GONE, page(2).findViewById<View>(R.id.ll_guide_info).visibility)
    }

    @Test
    fun aTileTakesOneClickPerHalfSecond() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        val tile = main.findViewById<View>(R.id.ll_sjjs)
        // Two clicks in a row start only one screen.
        tile.performClick()
        tile.performClick()
        assertEquals(SpeedUpActivity::class.java.name, nextOf(main).component!!.className)
        assertNull(nextOf(main))
        // After 500 ms the tile accepts a click again.
        idle(500)
        tile.performClick()
        assertEquals(SpeedUpActivity::class.java.name, nextOf(main).component!!.className)
    }
}

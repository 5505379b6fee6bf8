/*
 * Drives the app's start flow under Robolectric: the splash screen with its privacy dialog,
 * fetching the agreement list, the guide and the main screen. Each test checks which activity was
 * started next and what was written to PrefsStore or AgreementState. Tests that need the network
 * start a local MockWebServer and point AgreementApi.baseUrl at it, and tearDown puts the address
 * back. Work that finishes on an OkHttp thread is waited for by idling the main looper between
 * short sleeps until a deadline. Consent and first-install flags are written before the splash is
 * built, so each test picks its branch of the flow.
 */
package com.sc.clean.onetouch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.config.util.util.AppConfig
import app.core.ext.UserManager
import app.privacy.data.store.AgreementState
import app.util.PrefsStore
import com.fenrilin.uuiikkdke.MainActivity
import com.fenrilin.uuiikkdke.battery.HomeFragment
import com.fenrilin.uuiikkdke.guide.GuideActivity
import com.fenrilin.uuiikkdke.wenndnd.WebAgreementActivity
import com.lorvono.ui.mine.MineFragment
import com.pdjje.apdiie.AgreementApi
import com.sc.clean.onetouch.ui.splash.PrivacyDialog
import com.sc.clean.onetouch.ui.splash.SplashActivity
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * AppRunner gives the process the package name, so the app's own start-up runs, and it stops Koin
 * between tests.
 */
@RunWith(AppRunner::class)
class StartFlowTest {
    /**
     * A getter, so each use fetches the shadow again. Tasks posted to the main thread run only
     * when the test idles or advances this looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Set only by tests that start a server. It stays null otherwise, and tearDown then skips the
     * shutdown.
     */
    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        // The base URL is global, so it is reset here. Otherwise a later test that starts no
        // server would send its requests to the port of a server that has been shut down.
        AgreementApi.baseUrl = "http://127.0.0.1:8080/"
        server?.shutdown()
    }

    /**
     * Takes the splash through create, start and resume, then idles so posted work, such as
     * committing the dialog fragment, has run before the test looks for it.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { looper.idle() }

    /**
     * Looked up by the tag "BaseDialogFragment". Null means the splash did not show the dialog, as
     * on a later launch.
     */
    private fun privacyDialog(splash: SplashActivity) =
        splash.supportFragmentManager.findFragmentByTag("BaseDialogFragment") as PrivacyDialog?

    private fun started(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    // 在 timeout 内等后台请求把结果写进存储
    private fun awaitStored(key: String) {
        // The deadline is 5 seconds of real time. On timeout the loop just ends, and the caller's
        // assertions then fail on the stored value.
        val end = System.currentTimeMillis() + 5000
        while (PrefsStore.getString(key).isEmpty() && System.currentTimeMillis() < end) {
            // Runs any main-thread callback that the request posted. The 20 ms sleep gives the
            // OkHttp thread time to receive the answer.
            looper.idle()
            Thread.sleep(20)
        }
    }

    /**
     * Answers only the agreement list path and gives 404 for any other path. The list contains a
     * null element and a type 3 entry among types 1, 2, 7 and 8. The later tests expect the four
     * known types still to be stored.
     */
    private fun serveAgreements(): MockWebServer = MockWebServer().also {
        it.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/api/agreement/list") MockResponse().setBody(
                    """{"code":200,"data":[{"protocolType":1,"protocolUrl":"http://h/p"},{"protocolType":2,"protocolUrl":"http://h/u"},
                    null,{"protocolType":3,"protocolUrl":"http://h/x"},{"protocolType":7,"protocolUrl":"http://h/s"},
                    {"protocolType":8,"protocolUrl":"http://h/d"}]}"""
                ) else MockResponse().setResponseCode(404)
        }
        // The server must be started before url() can give an address with its port.
        it.start()
        // Kept in the field so tearDown shuts it down, even when the caller also keeps a local
        // reference.
        server = it
        AgreementApi.baseUrl = it.url("/").toString()
    }

    // First launch asks for consent; agreeing stores it, starts the SDKs and the splash goes on to the guide.
    @Test
    fun firstLaunchAgreeOpensGuide() {
        val splash = splash()
        val dialog = privacyDialog(splash)!!
        // A back press on the dialog must not dismiss it; consent is required before going on.
        dialog.requireDialog().onBackPressed()
        assertTrue(dialog.requireDialog().isShowing)
        // Agreeing stores the consent and, as the next assertion checks, leaves recommendations
        // turned off.
        dialog.requireView().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(AgreementState.isAgreed() && !UserManager.getInstance().isRecommendEnabled)
        assertEquals(false, PrefsStore.get<Boolean?>("isStartAntian", null)) // initSdk ran
        // Advances six seconds of simulated time so the splash's delayed steps run. On a first
        // install they end at the guide.
        looper.idleFor(Duration.ofSeconds(6))
        assertEquals(GuideActivity::class.java.name, started(splash))
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = splash()
        // Disagreeing must finish the splash without storing consent.
        privacyDialog(splash)!!.requireView().findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementState.isAgreed())
    }

    // An agreement read from the dialog is reported by its page and again with the consent.
    @Test
    fun agreementLinkOpensAgreementPage() {
        val server = serveAgreements()
        val splash = splash()
        val dialog = privacyDialog(splash)!!
        // The extra passed is the store key "privacy_agreement", not an address; the page looks
        // the address up itself.
        dialog.requireView().findViewById<View>(R.id.tv_privacy_agreement).performClick()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WebAgreementActivity::class.java.name, next.component!!.className)
        assertEquals("privacy_agreement", next.getStringExtra("url"))
        // Building the agreement page is what counts as reading it. Agreeing afterwards should
        // then send a second report.
        Robolectric.buildActivity(WebAgreementActivity::class.java, next).setup()
        dialog.requireView().findViewById<View>(R.id.tv_agree).performClick()
        // takeRequest gives null after three seconds with no request, and that null ends the
        // sequence. List requests are filtered out, and take(2) stops at two reports, so a size of
        // 2 means both reports arrived.
        val reports = generateSequence { server.takeRequest(3, TimeUnit.SECONDS) }
            .filter { it.path == "/core/report" }.take(2).toList()
        assertEquals(2, reports.size)
    }

    @Test
    fun laterLaunchSkipsDialogAndOpensMain() {
        // Consent already given and isFirstInstallApp false make the splash skip the dialog. The
        // next assertion checks this, and after six seconds the main screen opens in place of the
        // guide.
        AgreementState.setAgreed(true)
        PrefsStore.putBoolean("isFirstInstallApp", false)
        val splash = splash()
        assertNull(privacyDialog(splash))
        looper.idleFor(Duration.ofSeconds(6))
        assertEquals(MainActivity::class.java.name, started(splash))
    }

    // A config answer that comes after the fallback has opened home opens nothing more.
    @Test
    fun lateConfigAfterFallbackOpensHomeOnce() {
        AgreementState.setAgreed(true)
        PrefsStore.putBoolean("isFirstInstallApp", false)
        val release = CountDownLatch(1)
        server = MockWebServer().also {
            it.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Holds the config answer for up to five real seconds, so it arrives only
                    // after the splash's fallback has already opened the main screen.
                    if (request.path == "/core/config") release.await(5, TimeUnit.SECONDS)
                    return MockResponse().setBody("{}")
                }
            }
            it.start()
            AgreementApi.baseUrl = it.url("/").toString()
        }
        val splash = splash()
        looper.idleFor(Duration.ofSeconds(6))
        // nextStartedActivity takes the intent off the queue, so the final check sees only starts
        // made after this point.
        assertEquals(MainActivity::class.java.name, started(splash))
        release.countDown()
        // Runs for two real seconds. Each pass advances three simulated seconds, so the late
        // config answer and any timers it sets have time to act.
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofSeconds(3))
            Thread.sleep(20)
        }
        // Null means the late config started no second MainActivity.
        assertNull(started(splash))
    }

    @Test
    fun agreementListLandsInStore() {
        val server = serveAgreements()
        splash()
        // The detailed list key is waited on because it belongs to the last entry of the list.
        awaitStored("detailed_list_agreement")
        // The first recorded request is the list request, and it must carry the app's appSource
        // header.
        assertEquals("yjqlgj", server.takeRequest().getHeader("appSource"))
        // Types map to keys as follows: 1 to privacy_agreement, 2 to user_agreement, 7 to
        // sdk_list_agreement and 8 to detailed_list_agreement.
        assertEquals("http://h/p", PrefsStore.getString("privacy_agreement"))
        assertEquals("http://h/u", PrefsStore.getString("user_agreement"))
        assertEquals("http://h/s", PrefsStore.getString("sdk_list_agreement"))
        assertEquals("http://h/d", PrefsStore.getString("detailed_list_agreement"))
    }

    @Test
    fun baiduChannelUsesFixedAddresses() {
        val app = RuntimeEnvironment.getApplication()
        // The "baidu" CHANNEL meta-data is set on the package info before the splash is built, so
        // the app reads it at start-up.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("CHANNEL", "baidu")
        serveAgreements()
        splash()
        // A count of zero means the agreement list was never fetched. The user agreement key
        // instead holds the fixed address.
        assertEquals(0, server!!.requestCount)
        assertEquals(
            "https://h5.app.example/protocol-config/cleaner/user.html", PrefsStore.getString("user_agreement")
        )
    }

    // The agreement page fetches the list itself (type 0) and shows the stored address.
    @Test
    fun agreementPageFetchesListThenLoads() {
        serveAgreements()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebAgreementActivity::class.java)
            .putExtra("url", "user_agreement").putExtra("type", 0)
        val page = Robolectric.buildActivity(WebAgreementActivity::class.java, intent).setup().get()
        // With type 0 the page requests the list itself. The extra "user_agreement" names the key
        // whose address it loads.
        awaitStored("user_agreement")
        // Lets the page's main-thread callback run and load the stored address into the WebView.
        looper.idle()
        assertEquals("http://h/u", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    // The guide lists what is left; leaving it opens the main screen and ends the first launch.
    @Test
    fun guideShowsStateAndBackGoesHome() {
        PrefsStore.putLong("guide_ljql_time", System.currentTimeMillis())
        // Of the four guide times set in the next test, only ljql is recent here. The cool time,
        // 31 minutes old, is expected to count as pending. With the other two unset, that gives
        // "3项".
        PrefsStore.putLong("guide_cool_time", System.currentTimeMillis() - 31 * 60 * 1000L)
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertEquals("3项", guide.findViewById<TextView>(R.id.tv_number).text.toString())
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.im_fun2_complete).visibility)
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.tv_fun4_commit).visibility)
        // Leaving the guide opens the main screen and clears the first-launch flag.
        guide.onBackPressed()
        assertEquals(MainActivity::class.java.name, started(guide))
        assertFalse(AppConfig.isFirstLaunch())
    }

    @Test
    fun guideWithEveryOfferDoneGoesHome() {
        val now = System.currentTimeMillis()
        // With every offer done there is nothing to show, so the guide opens the main screen
        // during setup with no user action.
        listOf("guide_battery_perf_time", "guide_ljql_time", "guide_malware_detection_time", "guide_cool_time")
            .forEach { PrefsStore.putLong(it, now) }
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, started(guide))
    }

    // The main screen holds the home and mine tabs.
    @Test
    fun mainScreenSwitchesTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = main.supportFragmentManager
        assertTrue(fm.findFragmentByTag("tab0") is HomeFragment)
        assertTrue(fm.findFragmentByTag("tab0")!!.isVisible)
        // Switching tabs adds the mine fragment under "tab1" and hides "tab0" instead of removing
        // it.
        main.findViewById<View>(R.id.tv_tab_mine).performClick()
        assertTrue(fm.findFragmentByTag("tab1") is MineFragment)
        assertTrue(fm.findFragmentByTag("tab1")!!.isVisible)
        assertTrue(fm.findFragmentByTag("tab0")!!.isHidden)
    }
}

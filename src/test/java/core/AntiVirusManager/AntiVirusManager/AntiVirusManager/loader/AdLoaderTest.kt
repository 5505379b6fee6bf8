/*
 * Tests the ad loaders and AdEventReporter against a local MockWebServer that is set as
 * AgreementApi.baseUrl. The dispatcher returns the current `answer` for ad requests and an empty
 * 200 for every other path. The tests swap `answer` between loads to choose the outcome. Loaders
 * report back through listener callbacks, so waitFor idles the main looper until a condition
 * holds. Report calls are checked by the requests the server recorded.
 */
package core.AntiVirusManager.AntiVirusManager.AntiVirusManager.loader

import ad.sdk.core.internal.report.AdEventReporter
import android.os.Looper
import com.ipd.dsp.ad.DspBannerAd
import com.ipd.dsp.ad.DspNativeExpressAd
import com.ipd.dsp.api.DspLoadManager
import com.ipd.dsp.internal.d1.d
import com.ipd.dsp.request.DspBannerAdRequest
import com.ipd.dsp.request.DspNativeExpressAdRequest
import com.pdjje.apdiie.AgreementApi
import com.sc.clean.onetouch.AppRunner
import core.AntiVirusManager.AntiVirusManager.AntiVirusManager.ad.NativeExpressAdImpl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Ad loads and ad event reports against a local ad endpoint. */
@RunWith(AppRunner::class)
class AdLoaderTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own server.
     */
    private val server = MockWebServer()
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test thread
     * replaces it.
     */
    @Volatile
    private var answer = MockResponse()

    @Before
    fun setUp() {
        // Any path under /ad/request gets the current answer. Report paths such as /ad/expose get
        // an empty success.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/ad/request")) answer else MockResponse()
        }
        server.start()
        // Set after start(), because url() needs the port the server was given.
        AgreementApi.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls for at most 5 seconds, idling the main looper so posted listener calls can run. The
     * final assertTrue fails the test if the condition never held.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(cond())
    }

    @Test
    fun nativeExpressLoadAsksForSixAndDeliversTheAnswer() {
        answer = MockResponse().setBody("""{"ads":[{"id":"a1"},{"id":"a2"}]}""")
        var got: List<DspNativeExpressAd>? = null
        // Asks for 8 ads, but the assertion below expects the request to carry 6.
        val req = DspNativeExpressAdRequest().apply { posId = "p1"; adNum = 8; downloadConfirm = true }
        NativeExpressAdLoader().load(req, object : DspLoadManager.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<DspNativeExpressAd>) {
                got = ads
            }

            override fun onLoadError(code: Int, msg: String) = fail(msg)
        })
        // Blocks until the loader's request arrives, then reads its JSON body.
        val sent = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(6, sent.getInt("ad_num"))
        assertEquals("Feed", sent.getString("ad_type"))
        assertEquals("p1", sent.getString("ad_id"))
        waitFor { got != null }
        // Each delivered ad wraps the parsed entry, in the order of the answer, keeping its id.
        val ads = got!!.map { (it as NativeExpressAdImpl).ad }
        assertEquals(listOf("a1", "a2"), ads.map { it.params["id"] })
        assertTrue(ads.all { it.r.b })
    }

    @Test
    fun emptyAnswerAndFailedRequestReachTheListenerAsErrorsOnTheMainThread() {
        // A thread-safe list, because the callback's thread is exactly what is being tested.
        val errors = CopyOnWriteArrayList<Int>()
        val listener = object : DspLoadManager.BannerAdListener {
            override fun onBannerAdLoad(ads: List<DspBannerAd>) = fail()
            override fun onLoadError(code: Int, msg: String) {
                // A call off the main thread records a negated code, so any wrong thread shows up
                // in the expected list.
                errors += if (Looper.myLooper() == Looper.getMainLooper()) code else -code
            }
        }
        val req = DspBannerAdRequest().apply { posId = "b1" }
        // An empty ads array is expected to give error 10003.
        answer = MockResponse().setBody("""{"ads":[]}""")
        BannerAdLoader().load(req, listener)
        waitFor { errors.size == 1 }
        // An HTTP failure is expected to be reported with its status code, here 500.
        answer = MockResponse().setResponseCode(500)
        BannerAdLoader().load(req, listener)
        waitFor { errors.size == 2 }
        assertEquals(listOf(10003, 500), errors)
    }

    @Test
    fun exposeReportPostsBothExposeUrlsAndFiresTracking() {
        val ad = d().apply {
            params["id"] = "a1"
            // The two tracking URLs point at the local server, so their GETs are recorded next to
            // the report posts.
            o = arrayOf(server.url("/t1").toString(), server.url("/t2").toString())
        }
        AdEventReporter.reportExpose(ad, 120, "shown")
        // Each of the four requests must arrive within five seconds; the !! fails the test if one
        // is missing.
        val got = (1..4).map { server.takeRequest(5, TimeUnit.SECONDS)!! }
        // Compared as a set, because the four requests may arrive in any order.
        assertEquals(setOf("POST /ad/expose", "POST /ad/expose2", "GET /t1", "GET /t2"),
            got.map { "${it.method} ${it.path}" }.toSet())
        // The first expose post carries the price passed in, 120, and the id from params.
        val body = JSONObject(got.first { it.path == "/ad/expose" }.body.readUtf8())
        assertEquals(120, body.getInt("trans_price"))
        assertEquals("a1", body.getString("id"))
    }
}

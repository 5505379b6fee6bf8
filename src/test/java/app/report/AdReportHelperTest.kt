/*
 * Checks AdReportHelper's price reporting against a MockWebServer whose URL is set as
 * AgreementApi's base URL before each test. Each test first serves one config rule through
 * CoreManager.requestAllConfig, then feeds prices and reads back the report codes the helper
 * posted, taking them off the server's request queue. The dispatcher answers /core/config with the
 * current config string and any other path with an empty response, so report posts succeed and are
 * recorded in order.
 */
package app.report

import android.os.Looper
import com.androidx.core.CoreManager
import com.androidx.core.listener.NetCallBack
import com.androidx.utilcode.CoreMmkvUtils
import com.pdjje.apdiie.AgreementApi
import com.sc.clean.onetouch.AppRunner
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Prices go through AdReportHelper under a config from the server; reports reach it. */
@RunWith(AppRunner::class)
class AdReportHelperTest {
    private val server = MockWebServer()
    private val helper = AdReportHelper.getInstance()
    /**
     * The dispatcher reads this when a request arrives, so loadConfig can change it after the
     * server has started.
     */
    private var config = ""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/core/config") MockResponse().setBody(config) else MockResponse()
        }
        server.start()
        AgreementApi.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun loadConfig(key: String, rule: String) {
        config = """{"$key":$rule}"""
        var done = false
        CoreManager.requestAllConfig(object : NetCallBack {
            override fun finish() {
                done = true
            }
        })
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 s, idling the main looper each round so a finish callback posted there
        // can run.
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done)
        // Takes the config request off the queue so that reports() returns only the posts made
        // after it.
        server.takeRequest()
    }

    /** The report codes posted since the last call. */
    private fun reports(): List<String> {
        val out = mutableListOf<String>()
        while (true) {
            // Stops once no request arrives within 300 ms, so each call waits at least that long.
            val r = server.takeRequest(300, TimeUnit.MILLISECONDS) ?: return out
            out += JSONObject(r.body.readUtf8()).getString("type")
        }
    }

    @Test
    fun sumThresholdSends1000OnceWhenPassed() {
        loadConfig("keyBehaviors", """{"bid":"30","sumPrice":"1000","type":"0","frequency":"3"}""")
        helper.reportRecords()
        helper.reportPrice(1, "400")
        helper.reportPrice(2, "600")
        // Prices under different first arguments add into one sum: 400 + 600 reach exactly 1000
        // and send nothing, so the sum must pass the threshold.
        assertEquals(emptyList<String>(), reports())
        helper.reportPrice(3, "0.1")
        helper.reportPrice(1, "700")
        // 0.1 lifts the sum to 1000.1 and sends 1000; the 700 after it sends no second report.
        assertEquals(listOf("1000"), reports())
    }

    @Test
    fun slotModeCountsOnlyPricesAboveTheSlotPrice() {
        loadConfig("keyBehaviors", """{"bid":"30","sumPrice":"0","kppricenew":"50-3","type":"0","frequency":"2"}""")
        helper.reportPrice(1, "50")
        helper.reportPrice(1, "60")
        // 50 is not above the slot price of 50, so only 60 is counted.
        assertEquals(1, CoreMmkvUtils.getInt("kppricenew", 0))
        assertEquals(emptyList<String>(), reports())
        helper.reportPrice(1, "51")
        // 51 is the second counted price and sends 1000.
        assertEquals(listOf("1000"), reports())
    }

    @Test
    fun arouSends1004ThenNextDay1005() {
        loadConfig("keyTtArou", """{"bid":"30","sumPrice":"100","type":"0","frequency":"1"}""")
        helper.reportPrice(2, "150")
        // 150 passes the sumPrice of 100 and sends 1004; the 10 right after it sends nothing more.
        assertEquals(listOf("1004"), reports())
        helper.reportPrice(2, "10")
        assertEquals(emptyList<String>(), reports())
        // Moves the stored time back one day (86,400,000 ms), after which two prices of 10 send
        // 1005.
        CoreMmkvUtils.set("ttarou_time", System.currentTimeMillis() - 86_400_000L)
        helper.reportPrice(2, "10")
        helper.reportPrice(2, "10")
        assertEquals(listOf("1005"), reports())
    }
}

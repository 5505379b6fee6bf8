/*
 * Drives the Mine tab and the pages it opens: the update check and apk download, the agreement,
 * feedback and about rows, feedback validation and submission, the two account exits, and the web
 * page. A MockWebServer started in setUp becomes AgreementApi's base URL, and tests either enqueue
 * replies or install a dispatcher through serveVersion. Replies arrive off the main thread and are
 * posted back to it, so waitFor alternates idling the main looper with short sleeps. Both exits
 * share assertExitAfter3s, which checks the delayed shutdown, the recommendation toggle and the
 * lost consent.
 */
package com.lorvono.ui.mine

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.ext.UserManager
import app.privacy.data.store.AgreementState
import app.ui.UpdateDialog
import app.ui.dialog.UnRegistAccountDialog
import com.fenrilin.uuiikkdke.MainActivity
import com.fenrilin.uuiikkdke.wenndnd.WebActivity
import com.fenrilin.uuiikkdke.wenndnd.WebAgreementActivity
import com.pdjje.apdiie.AgreementApi
import com.ralrobex.dialog.DeleteUserDialog
import com.sc.clean.onetouch.AppRunner
import com.sc.clean.onetouch.R
import com.sc.clean.onetouch.ui.splash.PrivacyDialog
import com.sc.clean.onetouch.ui.splash.SplashActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AppRunner::class)
class MineTest {
    private val server = MockWebServer()
    /**
     * 50,000 bytes whose values climb and wrap every 256, so a truncated or reordered download
     * fails the comparison.
     */
    private val apk = ByteArray(50_000) { it.toByte() }

    @Before
    fun setUp() {
        server.start()
        AgreementApi.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(cond: () -> Boolean) {
        // Up to 201 rounds with 25 ms sleeps, about 5 s, before it fails.
        for (i in 0..200) {
            idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun mine(): Pair<FragmentActivity, MineFragment> {
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.findViewById<View>(R.id.tv_tab_mine).performClick()
        // single() fails unless exactly one MineFragment is attached after the tab click.
        return host to host.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    private fun click(f: MineFragment, id: Int) {
        // A second of idling before each click lets pending work run and keeps the clicks apart.
        idle(1000)
        f.requireView().findViewById<View>(id).performClick()
    }

    /** The config endpoint answers with [version]; any *.apk path serves the apk bytes. */
    private fun serveVersion(version: String) {
        // The version info travels as a JSON string inside configValue, with mustUpdate as the
        // string false.
        val info = JSONObject().put("versionId", version).put("versionBody", "修复问题")
            .put("downloadUrl", server.url("/nt.apk").toString()).put("mustUpdate", "false")
        val config = JSONObject().put("code", 200)
            .put("data", JSONObject().put("configValue", info.toString()).put("status", 1))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith(".apk")) MockResponse().setBody(Buffer().write(apk))
                else MockResponse().setBody(config.toString())
        }
    }

    @Test
    fun newerVersionShowsDialogAndDownloadsApk() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        serveVersion("99.0.0")
        click(mine().second, R.id.rl_update1)
        waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        // The dialog puts a V in front of the served version.
        assertEquals("V99.0.0", dialog.findViewById<TextView>(R.id.tv_new_version).text.toString())
        dialog.findViewById<View>(R.id.bt_update).performClick()
        waitFor { !dialog.isShowing }
        // The saved file matches the served bytes, the bar ends at 100, and a toast reports
        // completion.
        assertTrue(apk.contentEquals(dialog.apkFile.readBytes()))
        assertEquals(100, dialog.progressBar.progress)
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun equalVersionSaysLatest() {
        // 1.0.0 equals the app's own version, as shown on the About page, so no dialog appears.
        serveVersion("1.0.0")
        click(mine().second, R.id.rl_update1)
        waitFor { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        // The toast alone answers, and no dialog was ever shown.
        assertTrue(ShadowDialog.getLatestDialog() == null)
    }

    @Test
    fun rowsOpenTheirPagesAndAboutShowsVersion() {
        val (host, f) = mine()
        click(f, R.id.rl_invite1)
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebAgreementActivity::class.java.name, web.component!!.className)
        // The url extra is a key, not a full address.
        assertEquals("user_agreement", web.getStringExtra("url"))
        assertEquals("用户协议", web.getStringExtra("title"))
        click(f, R.id.rl_yjfk)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        click(f, R.id.rl_gywm)
        // About is built from the intent that the row started.
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("V 1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    private fun feedback(phone: String, idea: String): Activity {
        val act = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // rb_ts is the feedback type that reaches the server as 3.
        act.findViewById<View>(R.id.rb_ts).performClick()
        act.findViewById<EditText>(R.id.et_phone).setText(phone)
        act.findViewById<EditText>(R.id.et_idea).setText(idea)
        act.findViewById<View>(R.id.tv_commit).performClick()
        return act
    }

    @Test
    fun feedbackReachesServerAndCloses() {
        // One queued reply; without a dispatcher, the server serves the queue in order.
        server.enqueue(MockResponse().setBody("""{"code":200,"data":"感谢您的反馈","message":"ok"}"""))
        val act = feedback("13812345678", "  清理很快 ")
        // The activity finishes once the server's reply has arrived.
        waitFor { act.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("13812345678", body.getString("contactInformation"))
        // Leading and trailing spaces are trimmed from the content.
        assertEquals("清理很快", body.getString("content"))
        assertEquals(3, body.getInt("feedbackType"))
        // The app version and a fixed source tag are sent with the feedback.
        assertEquals("1.0.0", body.getString("appVersion"))
        assertEquals("yjqlgj", body.getString("appSource"))
    }

    @Test
    fun feedbackRefusesBadInputAndContactCopiesNumber() {
        // A number starting with 12 is rejected, while the one starting with 138 passes.
        feedback("12812345678", "清理很快")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Content made only of spaces counts as empty.
        val act = feedback("13812345678", "   ")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        idle(500)
        // Neither refused submission reached the server.
        assertEquals(0, server.requestCount)
        assertFalse(act.isFinishing)
        act.findViewById<View>(R.id.tv_lxkf).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clip = act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts this number on the clipboard.
        assertEquals("100200300", clip.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Both exits: 3 s after the last confirm, every activity is finished, the recommendation toggle is off and the
     * consent is gone, so the next launch asks for it again. The toggle alone leaves the consent as it is.
     */
    private fun assertExitAfter3s(confirm: (MineFragment) -> Unit) {
        // Consent is set first so that its loss can be seen.
        AgreementState.setAgreed(true)
        val (host, f) = mine()
        // A second activity shows that every activity closes, not only the host.
        val other = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Turns the recommendation toggle on.
        click(f, R.id.iv_check)
        assertTrue(UserManager.getInstance().isRecommendEnabled && AgreementState.isAgreed())
        confirm(f)
        idle(2900)
        // Still open at 2.9 s; everything is closed by 3.1 s.
        assertFalse(host.isFinishing || other.isFinishing)
        idle(200)
        assertTrue(host.isFinishing && other.isFinishing)
        // The exit turns the toggle back off.
        assertFalse(UserManager.getInstance().isRecommendEnabled)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The privacy dialog is found under the tag BaseDialogFragment.
        assertTrue(splash.supportFragmentManager.findFragmentByTag("BaseDialogFragment") is PrivacyDialog)
    }

    private fun confirmLatest() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()

    @Test
    fun unregisterClosesEveryActivityAfter3s() = assertExitAfter3s { f ->
        click(f, R.id.rl_account_unregist)
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first is UnRegistAccountDialog)
        // The first confirm does not exit yet.
        confirmLatest()
        // Instead, it opens a second, separate dialog titled 再次确认.
        assertTrue(ShadowDialog.getLatestDialog() !== first)
        assertEquals("再次确认", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
        confirmLatest()
    }

    @Test
    fun revokeClosesEveryActivityAfter3s() = assertExitAfter3s { f ->
        click(f, R.id.rl_delete_user)
        val dialog = ShadowDialog.getLatestDialog() as DeleteUserDialog
        val appName = RuntimeEnvironment.getApplication().getString(R.string.app_name)
        // The revoke text names the app.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains("如果您撤回对${appName}隐私政策"))
        confirmLatest()
    }

    @Test
    fun webActivityOpensUrlWithTitleAndBackCloses() {
        val url = server.url("/page.html").toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("url", url).putExtra("title", "活动页")
        val act = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The WebView loads the url extra unchanged.
        assertEquals(url, shadowOf(act.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("活动页", act.findViewById<TextView>(R.id.tv_title).text.toString())
        // A back key press finishes the page.
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(act.isFinishing)
    }
}

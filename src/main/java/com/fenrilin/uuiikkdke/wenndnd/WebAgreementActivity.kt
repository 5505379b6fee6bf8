/*
 * Shows one agreement document in a WebView, picking its address by the key passed in the "url"
 * extra. onCreate sets up the window, then initViewsAndEvents reads the extras and initData
 * configures the WebView before either fetching the agreement list (type 0) or loading an address
 * already held in PrefsStore. getAgreementList writes each fetched address into PrefsStore under a
 * fixed key, and loadAgreementPage reads it back from there, so PrefsStore is the state shared
 * between fetching and loading. The header text is replaced by the loaded page's own title.
 */
package com.fenrilin.uuiikkdke.wenndnd

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.util.ChannelUtil
import app.util.PrefsStore
import app.common.util.StatusBarUtil
import app.config.util.util.AppConfig
import com.androidx.core.CoreManager
import com.androidx.utilcode.CoreAppActivityUtil
import com.androidx.utilcode.CoreMmkvUtils
import com.gartania.fhhdjej.battery.AgreementProtocol
import com.gyf.immersionbar.ImmersionBar
import com.pdjje.apdiie.AgreementApi
import com.pdjje.apdiie.AgreementResponse
import com.sc.clean.onetouch.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebAgreementActivity : AppCompatActivity() {
    
    /**
     * Selects which PrefsStore entry is shown. It stays null when there are no extras and is ""
     * when the extra is absent, and both cases fall to the error address in loadAgreementPage.
     */
    private var agreementKey: String? = null
    private var title: String? = null
    /**
     * 0 forces a network fetch before loading. Any other value loads the stored address directly
     * and fetches only when that address is missing.
     */
    private var type = 0

    /**
     * Called by the WebView once a page reports its title, so the header text follows whatever
     * page is currently loaded.
     */
    val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title)!!.text = title
        }
    }

    val webViewClient: WebViewClient = AgreementWebViewClient()

    /**
     * Runs only after getAgreementList finishes, whether the fetch succeeded or threw. It maps the
     * key to its stored address and loads the error address when that entry is null or empty, so
     * the WebView always gets some URL.
     */
    private fun loadAgreementPage() {
        when (agreementKey) {
            "user_agreement" -> {
                // Sets the clicked flag for both user and privacy keys on every channel, before
                // the report check.
                CoreMmkvUtils.set(getString(com.androidx.support.R.string.core_agreement_is_click), true)
                // Reports only for some launches. Channel "lm01" reports and channel "abc" reports
                // only when isFirstLaunch is true.
                if (ChannelUtil.getChannel(this).startsWith("lm") || ChannelUtil.getChannel(this)
                        .contains("xxl-ks") || AppConfig.isFirstLaunch()
                ) {
                    CoreManager.reportCoreAgreementClick()
                }
                if (PrefsStore.getString("user_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(PrefsStore.getString("user_agreement"))
                }
            }

            "privacy_agreement" -> {
                CoreMmkvUtils.set(getString(com.androidx.support.R.string.core_agreement_is_click), true)
                if (ChannelUtil.getChannel(this).startsWith("lm") || ChannelUtil.getChannel(this)
                        .contains("xxl-ks") || AppConfig.isFirstLaunch()
                ) {
                    CoreManager.reportCoreAgreementClick()
                }
                if (PrefsStore.getString("privacy_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(PrefsStore.getString("privacy_agreement"))
                }
            }

            "detailed_list_agreement" -> {
                if (PrefsStore.getString("detailed_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(PrefsStore.getString("detailed_list_agreement"))
                }
            }

            "sdk_list_agreement" -> {
                if (PrefsStore.getString("sdk_list_agreement").isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
                } else {
                    findViewById<WebView>(R.id.webView)
                        ?.loadUrl(PrefsStore.getString("sdk_list_agreement"))
                }
            }

            else -> {
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
        }
    }

    /**
     * Must run before any loadUrl so the clients and the no-cache settings apply to the first
     * page. initData calls it before both fetching and loading.
     */
    @SuppressLint("JavascriptInterface")
    private fun configureWebView() {
        val settings = findViewById<WebView>(R.id.webView)!!.settings
        settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView)!!.setWebViewClient(webViewClient)
        findViewById<WebView>(R.id.webView)!!.webChromeClient = webChromeClient
        // With app cache off and LOAD_NO_CACHE set, each open requests the current document
        // instead of a stored copy.
        settings.setAppCacheEnabled(false)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.displayZoomControls = true
        settings.defaultFontSize = 12
    }

    /**
     * The coroutine runs on the main thread inside lifecycleScope, so it is cancelled if the
     * activity is destroyed before the response arrives.
     */
    private fun getAgreementList() {
       lifecycleScope.launch(Dispatchers.Main) {
           try {
               val agreementResponse = AgreementApi(1).getAgreementList()
                   .fetch<AgreementResponse<List<AgreementProtocol?>>>()
               val data = agreementResponse.data
               // A non-200 code or null data writes nothing, leaving any earlier stored addresses
               // in place.
               if (agreementResponse.code == 200 && data != null) {
                   // protocolType 1, 2, 7 and 8 map to the privacy, user, SDK-list and
                   // detailed-list keys. Other types and null items are skipped, and a later item
                   // of the same type overwrites an earlier one.
                   for (agreementProtocolBean in data) {
                       if (agreementProtocolBean != null && agreementProtocolBean.protocolType == 1) {
                           PrefsStore.put(
                               "privacy_agreement", agreementProtocolBean.protocolUrl
                           )
                       }
                       if (agreementProtocolBean != null && agreementProtocolBean.protocolType == 2) {
                           PrefsStore.put(
                               "user_agreement", agreementProtocolBean.protocolUrl
                           )
                       }
                       if (agreementProtocolBean != null && agreementProtocolBean.protocolType == 7) {
                           PrefsStore.put(
                               "sdk_list_agreement", agreementProtocolBean.protocolUrl
                           )
                       }
                       if (agreementProtocolBean != null && agreementProtocolBean.protocolType == 8) {
                           PrefsStore.put(
                               "detailed_list_agreement", agreementProtocolBean.protocolUrl
                           )
                       }
                   }
               }
           } catch (e: Exception) {
           }
           // Any exception is swallowed above, so this still loads a previously stored address or
           // the error page.
           loadAgreementPage()
       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flags are set to true every time this screen is created.
        PrefsStore.put("isFirst", true)
        PrefsStore.put("isFirst2", true)
        setContentView(layoutId)
        // Registers the activity so onDestroy can remove it again through finishActivity.
        CoreAppActivityUtil.getInstance().addActivity(this)
        try {
            // An exception here is ignored, so the screen keeps its current orientation and setup
            // continues.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (_: Exception) {
        }

        initImmersionBar()
        initViewsAndEvents()
    }

    /**
     * The WebView is torn down after super. An exception from either WebView call also skips
     * finishActivity, because all three calls share one try block.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<WebView>(R.id.webView)!!.removeAllViews()
            findViewById<WebView>(R.id.webView)!!.destroy()
            CoreAppActivityUtil.getInstance().finishActivity(this)
        } catch (_: Exception) {
        }
    }

    /**
     * Back always closes the screen instead of stepping back through the WebView's page history.
     * The event still goes to super afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers affects every WebView in the process, not just this one.
        findViewById<WebView>(R.id.webView)!!.resumeTimers()
        findViewById<WebView>(R.id.webView)!!.onResume()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(com.beizi.ad.R.color.white).init()
    }

    /**
     * Missing keys give "" for the key and title and 0 for type, so an intent without "type" takes
     * the fetch path.
     */
    fun getBundleExtras(bundle: Bundle) {
        agreementKey = bundle.getString("url", "")
        title = bundle.getString("title", "")
        type = bundle.getInt("type", 0)
    }

    fun initListener() {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }
    }

    /**
     * With no extras, agreementKey stays null and type stays 0. A fetch then runs and
     * loadAgreementPage ends on the error address.
     */
    fun initViewsAndEvents() {
        val extras = intent.extras
        if (extras != null) {
            getBundleExtras(extras)
        }
        initData()
    }

    fun initData() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        // Pads the top bar by the status bar height so the back button and title sit below it.
        StatusBarUtil.fitStatusBarPadding(this, rl_top)
        StatusBarUtil.setDarkFont(this, true)
        configureWebView()
        if (type == 0) {
            getAgreementList()
        } else {
            // This branch has no else case, so an unknown key loads nothing and leaves the WebView
            // blank.
            when (agreementKey) {
                "user_agreement" -> {
                    CoreMmkvUtils.set(getString(com.androidx.support.R.string.core_agreement_is_click), true)
                    if (ChannelUtil.getChannel(this).startsWith("lm") || ChannelUtil.getChannel(this)
                            .contains("xxl-ks") || AppConfig.isFirstLaunch()
                    ) {
                        CoreManager.reportCoreAgreementClick()
                    }
                    if (PrefsStore.getString("user_agreement").isNullOrEmpty()) {
                        // When the stored address is empty, the fetch then goes through
                        // loadAgreementPage, which sets the flag and runs the report check a
                        // second time for this key.
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(PrefsStore.getString("user_agreement"))
                    }
                }

                "privacy_agreement" -> {
                    CoreMmkvUtils.set(getString(com.androidx.support.R.string.core_agreement_is_click), true)
                    if (ChannelUtil.getChannel(this).startsWith("lm") || ChannelUtil.getChannel(this)
                            .contains("xxl-ks") || AppConfig.isFirstLaunch()
                    ) {
                        CoreManager.reportCoreAgreementClick()
                    }
                    if (PrefsStore.getString("privacy_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(PrefsStore.getString("privacy_agreement"))
                    }
                }

                "detailed_list_agreement" -> {
                    if (PrefsStore.getString("detailed_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(PrefsStore.getString("detailed_list_agreement"))
                    }
                }

                "sdk_list_agreement" -> {
                    if (PrefsStore.getString("sdk_list_agreement").isNullOrEmpty()) {
                        getAgreementList()
                    } else {
                        findViewById<WebView>(R.id.webView)
                            ?.loadUrl(PrefsStore.getString("sdk_list_agreement"))
                    }
                }
            }
        }
        // The back button listener is attached while a fetch may still be pending, so the user can
        // leave before any page loads.
        initListener()
    }

    /**
     * The layout passed to setContentView in onCreate. It must contain the rl_top, tv_title,
     * iv_back and webView ids used with findViewById.
     */
    val layoutId: Int
        get() = R.layout.web_activity
}

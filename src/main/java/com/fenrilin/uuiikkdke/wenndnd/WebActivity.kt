/*
 * Hosts one WebView whose start address and title come from the launching intent's extras, shown
 * under a header with a back button. initData reads the extras before initViewsAndEvents sets the
 * title, configures the WebView and loads the address. The client keeps navigation inside the
 * view, except that payment-gateway addresses get an extra Referer header and store their
 * redirect_url, and payment-scheme links go to another app. onResume loads that stored address
 * once, and page script can close the activity through goMain.
 */
package com.fenrilin.uuiikkdke.wenndnd

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.util.StatusBarUtil
import app.util.ToastHelper
import com.lorvono.app.base.BaseActivity2
import com.sc.clean.onetouch.R

class WebActivity : BaseActivity2() {

    /**
     * Holds the payment gateway's redirect_url value; null when the parameter is absent, and
     * cleared after onResume loads it.
     */
    private var redirectUrl: String? = null

    private var initTitle: String? = null

    var isLoad = false

    private var url: String? = null

    /**
     * Each page's reported title replaces the title from the extras.
     */
    val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = title
        }
    }

    /**
     * Missing keys give empty strings, which initViewsAndEvents treats as nothing to load.
     */
    protected fun getBundleExtras(extras: Bundle) {
        url = extras.getString("url", "")
        initTitle = extras.getString("title", "")
    }

    val webClient: WebViewClient = object : WebViewClient() {
        // Returns true on every path, so WebView never navigates on its own; each allowed address
        // is loaded explicitly here.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    // Remember the page to return to; it is loaded again in onResume
                    val uri = Uri.parse(url)
                    redirectUrl = uri.getQueryParameter("redirect_url")
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    extraHeaders["Referer"] = "https://referer.example/"
                    findViewById<WebView>(R.id.webView).loadUrl(url, extraHeaders)
                    return true
                } else if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }
                findViewById<WebView>(R.id.webView).loadUrl(url)
            } catch (e: Exception) {
                // Any exception, not only a missing handler app, shows this toast and steps the
                // WebView back one page.
                ToastHelper.showToast("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true
        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler, sslError: SslError?
        ) {
            // Any certificate error cancels the load, so that page is never shown.
            sslErrorHandler.cancel()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
        }

    }

    /**
     * Scans the installed package list for one exact package name; an empty list returns false.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val pm = context.packageManager
        val pinfo = pm.getInstalledPackages(0)
        for (i in pinfo.indices) {
            if (pinfo[i].packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webClient
        findViewById<WebView>(R.id.webView).webChromeClient = chromeClient
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setAppCacheEnabled(false)
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.setSupportZoom(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.setDisplayZoomControls(true)
        webSettings.defaultFontSize = 12
        // The static debugging switch only exists from KitKat onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "android")
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Page script calls this as android.goMain(); the caller receives RESULT_OK with an empty
     * intent.
     */
    @JavascriptInterface
    fun goMain() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Exceptions during teardown are swallowed so a failing WebView cleanup cannot break
        // destruction.
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        }catch (e: java.lang.Exception){}
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the activity rather than stepping through WebView history; the event still
        // reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        // Runs after returning from the payment app; clearing the field keeps later resumes from
        // reloading it.
        if (!TextUtils.isEmpty(redirectUrl)) {
            findViewById<WebView>(R.id.webView).loadUrl(redirectUrl!!)
            redirectUrl = null
        }
    }

    fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    protected fun initViewsAndEvents() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.fitStatusBarPadding(this, rlTop)
        StatusBarUtil.setDarkFont(this, true)
        findViewById<TextView>(R.id.tv_title).text = initTitle

        // Settings and clients must be in place before the first loadUrl so they apply to the
        // start page.
        initWebView()
        if (!TextUtils.isEmpty(url)) {
            findViewById<WebView>(R.id.webView).loadUrl(url!!)
        }

        initListener()
    }

    override fun initData() {

        // With no extras, url and initTitle stay null: the title shows empty and nothing loads.
        intent.extras?.let { getBundleExtras(it) }

        initViewsAndEvents()

    }

    override fun setLayoutId(): Int {
        return R.layout.web_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

}

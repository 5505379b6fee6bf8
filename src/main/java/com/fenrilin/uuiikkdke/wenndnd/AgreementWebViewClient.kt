/*
 * Adds no overrides, so it behaves exactly as the base WebViewClient.
 */
package com.fenrilin.uuiikkdke.wenndnd

import android.webkit.WebViewClient

class AgreementWebViewClient : WebViewClient() {

    // 如果不做任何处理，点击页面上的超链接后将不会打开新的WebView，但是打开了系统的web浏览器来处理点击的超链接
    // 在网页上所有的跳转都将在WebView内进行
}

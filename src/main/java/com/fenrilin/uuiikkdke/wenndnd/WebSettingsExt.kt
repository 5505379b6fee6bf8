package com.fenrilin.uuiikkdke.wenndnd

import android.webkit.WebSettings

/** WebView 自 API 33 起去掉了应用缓存和这个开关，平台对它不再做任何事；这里也一样 */
@Suppress("UNUSED_PARAMETER")
fun WebSettings.setAppCacheEnabled(enabled: Boolean) {
}

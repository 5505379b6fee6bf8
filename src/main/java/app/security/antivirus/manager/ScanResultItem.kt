/*
 * A mutable holder whose fields are 0 and null until set.
 */
package app.security.antivirus.manager

import android.graphics.drawable.Drawable

/** 一条扫描结果，经 Gson 存入 PrefsStore；图标不入 JSON，读出时再加载 */
class ScanResultItem {
    var dangerLevel: Int = 0
    var appName: String? = null
    var virusDescription: String? = null
    var packageName: String? = null
    /**
     * Gson skips transient fields, so icon reads back as null.
     */
    @Transient
    var icon: Drawable? = null
}
